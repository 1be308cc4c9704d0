/*
 * Gets one position fix through the Baidu location client. getLocation configures and starts the
 * client, and the inner listener takes the first result. The listener stores the city and
 * coordinates in public fields and in AppStatic, then stops the client. It sends message 1 to the
 * caller's Handler when a city was resolved and showing was requested. getDistance is a standalone
 * helper.
 */
package com.lp.recruiment.tools;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationTool {
    private boolean isShowCity;
    public LocationClient mLocClient;
    private Application application;
    private Context context;
    public Double lon,lat;
    public String cityName;//当前
    private Handler callbackHandler;

    public MyLocationListenner myListener = new MyLocationListenner();

    public LocationTool(Application application, Context context, Handler callbackHandler) {
        this.application = application;
        this.context = context;
        this.callbackHandler = callbackHandler;
    }

    /**
     *
     * @param show     是否显示地名
     */
    public void getLocation(boolean show) {
        // The listener reads this flag later to decide whether to send the Handler message.
        this.isShowCity = show;
        //定位初始化
        mLocClient = new LocationClient(application);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setAddrType("all");
        // Asks for a fix every 1000 ms, but the listener stops the client on its first callback.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 监听函数，收到位置后保存坐标和城市并停止定位
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            cityName = location.getCity();
            lon = location.getLongitude();
            lat = location.getLatitude();
            AppStatic.longitude = location.getLongitude();
            AppStatic.latitude = location.getLatitude();
            // Stopping here makes the first callback the only one handled, whatever its location
            // type.
            mLocClient.stop();
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // 当前为GPS定位结果
                cityName = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 当前为网络定位结果
                cityName = location.getCity();
            }

            if (cityName != null) {
                if (isShowCity) {
                    callbackHandler.sendEmptyMessage(1);
                }
            } else {
                // Shown when no city came back. The coordinates are still stored above, and the
                // Handler gets no message.
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * Returns the distance in meters between two latitude/longitude points. The value comes from
     * the first slot of the float array that Location.distanceBetween fills, widened to double.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1,lon1,lat2,lon2, results);

        return results[0];
    }

}
