/*
 * Lets a signed-in user view and edit the basic part of a resume, one field at a time. onCreate
 * loads the stored resume into the labels, fetches the province list, and builds two month pickers
 * and a reusable four-column area dialog. onResume loads the resume again, so edits made in the
 * sub-screens show on return. Each tap on a row opens a list dialog, text dialog, picker or
 * another activity, and each accepted choice updates its label and posts only that field, with the
 * saved token, to the resume endpoint. A new head photo comes from the gallery or the camera,
 * passes through a crop screen and is uploaded; its path is then posted as the head image. All
 * requests fill the inherited param and value lists after calling initArray, and they share the
 * inherited progressDialog.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.crop.CropImageActivity;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CardTypeVo;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.MyResumeParam;
import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善简历
 */
public class EditorMyResumeAct extends MyActivity {

    private static final String TAG = "EditorMyResumeAct";

    private TextView title;
    /**
     * Clickable rows of the form. initListener gives each one its own MyListener, which dispatches
     * on the row's view id.
     */
    private LinearLayout editor_ll_status,editor_ll_username,editor_ll_sex,editor_ll_birthday,
            editor_ll_join_work_date,editor_ll_max,editor_ll_phone,editor_ll_email,editor_ll_work_address,editor_ll_wish,
            editor_ll_wish_salary,editor_ll_describe,editor_ll_suffer,editor_ll_shell,editor_ll_extra_info,editor_ll_pro,editor_ll_pei;
    /**
     * Value labels inside the rows. request() fills them from the server, and each edit handler
     * overwrites its own label when a choice is accepted.
     */
    private TextView editor_tv_status,editor_tv_username,editor_tv_sex,editor_tv_birthday,editor_tv_join_work_date,editor_tv_max,
                     editor_tv_phone,editor_tv_email,editor_tv_work_address,editor_tv_wish_money,editor_tv_wish;
    private View v_divide;
    private TextView editor_tv_suffer;
    private TextView editor_tv_shell;
    private TextView editor_tv_jiaoyu;
    private TextView editor_tv_pei;
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, BaseParam.IMAGE_PATH);
    /**
     * Folder for camera shots. The capture intent is told to write its photo here, and the camera
     * branch of onActivityResult rebuilds the same File from this folder and
     * localTempImageFileName. The folder is created on demand before each capture.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,"images/screenshots");
    //定义请求码常量
    private static final int FLAG_CHOOSE_IMG = 5;
    /**
     * Request codes that route results in onActivityResult: 5 for a gallery pick, 6 for a camera
     * capture, 7 for the crop screen, whose result carries the final image path.
     */
    private static final int FLAG_CHOOSE_PHONE = 6;
    private static final int FLAG_MODIFY_FINISH = 7;
    private RoundImageView pic_head;


    //上次拍照的图片文件名称
    private static String localTempImageFileName = "";
    /**
     * pwTime edits the birthday and pwDate the date work began. Both pickers offer year, month and
     * day, but their listeners keep only year and month, through getTime.
     */
    private TimePopupWindow pwTime;
    private TimePopupWindow pwDate;
    private ListView pListView;
    private ListView cListView;
    private ListView aListView;
    private ListView sListView;
    private SharedPreferences shared;
    /**
     * Day counts since the epoch for the first day of a month, used by the pickers' range checks.
     * old_days holds the birthday month (set by either listener), old_days1 the chosen start month
     * and new_days the current month. Because these are fields, a failed parse leaves the last
     * value in place and the check runs on it; before any assignment they are 0.
     */
    private long old_days;
    private long new_days;
    private long old_days1;
    /**
     * Values last loaded by request(), used to prefill the name, phone and email dialogs. Saving
     * in those dialogs does not change them; only the next request() does.
     */
    private String tv_name;
    private String tv_phone;
    private String tv_emial;
    /**
     * Input box of whichever text dialog was created last. Each dialog's onCreate reassigns it,
     * and that dialog's ensure button reads it.
     */
    private EditText et_hint;
    /**
     * Absolute path of the cropped head image, set from the crop screen's result and sent by both
     * upload requests.
     */
    private String path;
    private Dialog picChooseDialog;
    private Context context=this;
    /**
     * Built once in initAreaDialog and only shown and dismissed afterwards, so its columns keep
     * their lists and highlights between openings.
     */
    private Dialog areaDialog=null;
    private RelativeLayout backBtn;
    private ImageView back_btn;
    /**
     * Holds the list dialog currently open, so that its item listener, created before the
     * assignment, can dismiss it. The name and phone dialogs both store themselves in
     * inputNameDialog.
     */
    private Dialog repaymentDialog=null;
    private Dialog inputNameDialog=null;
    private Dialog inputEmailDialog=null;
    private Dialog inputWishDialog=null;
    private EditText tv_hint;
    private String jobstatus;
    private OptionsPopupWindow pwOptions;
    private List<CardTypeVo> typelist;
    private List<CityVo> provinceList;
    private List<CityVo> cityList;
    private List<CityVo> areaList;
    private List<CityVo> streetList;
    private String id;
    /**
     * Titles of the chosen province, city and district. They are joined without separators into
     * the work-address text that is shown and sent.
     */
    private String pro = "";
    private String city = "";
    private String area = "";
    private String xStreet;
    private String pid;
    /**
     * AreaAdapters over the four shared lists. The request methods change the lists in place and
     * then call notifyDataSetChanged on the matching adapter.
     */
    private BaseAdapter pAdapter;
    private BaseAdapter cAdapter;
    private BaseAdapter aAdapter;
    private BaseAdapter sAdapter;
    /**
     * Ids of the chosen city, district and street. A province click resets them to null, and they
     * are sent with pid when the address is saved.
     */
    private String cid;
    private String aid;
    private String sid;

    /**
     * Gates the progress dialogs and the whole province fetch in requestPlist. It starts true and
     * no shown line changes it.
     */
    private boolean isShow = true;
    private int type = 0;
    private boolean isCard=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The four lists must exist before initAreaDialog wraps them in adapters and before
        // requestPlist, whose callback appends to provinceList and notifies pAdapter, which
        // initAreaDialog creates.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else, so a camera result that arrives after the activity is
            // recreated can still find its file in onActivityResult.
            localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
        }
        setContentView(R.layout.act_editor_resume);
        provinceList=new ArrayList<>();
        cityList=new ArrayList<>();
        areaList=new ArrayList<>();
        streetList=new ArrayList<>();
        initView();
        request(isShow);
        requestPlist();
        initDateView();
        initAreaDialog();
    }

    /**
     * Creates both pickers and their listeners. The two listeners share the day-count fields, and
     * the start-date check reads the birthday back from its label, not from the birthday picker.
     */
    private void initDateView() {
        //时间选择器
        pwTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        //时间选择器
        pwDate = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written to the label only after the check below accepts it.
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM");
                Date d1, d2;
                try {
                    d1 = dfs.parse(getTime(date));
                    String newTime = dfs.format(new Date());
                    d2 = dfs.parse(newTime);
                    // Both values are parsed with yyyy-MM, so each becomes the first day of its
                    // month at local midnight. Dividing by 86,400,000 milliseconds gives whole
                    // days since the epoch, so comparing the counts orders the months.
                    old_days = d1.getTime() / (24 * 60 * 60 * 1000);
                    new_days = d2.getTime() / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The test is strictly greater. A month before the current one is accepted; the
                // current month gives equal counts and is rejected, as is any later month. If
                // parsing failed, the comparison uses whatever the counts held before.
                if (new_days > old_days) {
                    editor_tv_birthday.setText(getTime(date));
                    requestSetResume3(getTime(date));
                } else {
                    AppTools.getToast(context, "必须小于当前年或者月！");
                }
            }

        });
        pwDate.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                // The label is updated first and then parsed back for the checks below. The save
                // request is sent only when both checks pass.
                editor_tv_join_work_date.setText(getTime(date));
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM");
                Date d1, d2;
                try {
                    d1 = dfs.parse(editor_tv_join_work_date.getText().toString());
                    String newTime = dfs.format(new Date());
                    d2 = dfs.parse(newTime);
                    old_days1 = d1.getTime() / (24 * 60 * 60 * 1000);
                    new_days = d2.getTime() / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date c1;
                try {
                    // The birthday comes from its label, in the yyyy-MM form written by getTime or
                    // by request(). If the label is empty or in another form, the parse fails and
                    // old_days keeps the value last stored by the birthday picker or an earlier
                    // check, or 0 if neither has run.
                    c1 = dfs.parse(editor_tv_birthday.getText().toString());
                    old_days = c1.getTime() / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The start month must fall from the birthday month through the current month,
                // both included. For example, a start month equal to the birthday month gives
                // equal counts, passes the first test and is saved.
                if (old_days1 < old_days) {
                    AppTools.getToast(context, "必须大于出生日期！");
                } else if (old_days1 > new_days) {
                    AppTools.getToast(context, "必须小于当前年或者月！");
                } else {
                    requestSetResume4(getTime(date));
                }
            }

        });
    }

    private void initView() {
        // Settings preferences that hold the token. Every request in this class sends it, with an
        // empty string when no token is stored.
        shared=getSharedPreferences("settings",MODE_PRIVATE);
        tv_hint = (EditText) findViewById(R.id.dialog_tv_input);
        back_btn = (ImageView) findViewById(R.id.include_iv_left);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        pic_head = (RoundImageView) findViewById(R.id.editor_iv_head);
        editor_ll_status = (LinearLayout) findViewById(R.id.editor_ll_status);
        editor_ll_username = (LinearLayout) findViewById(R.id.editor_ll_username);
        editor_ll_sex = (LinearLayout) findViewById(R.id.editor_ll_sex);
        editor_ll_birthday = (LinearLayout) findViewById(R.id.editor_ll_birthday);
        editor_ll_join_work_date = (LinearLayout) findViewById(R.id.editor_ll_join_work_date);
        editor_ll_max = (LinearLayout) findViewById(R.id.editor_ll_max);
        editor_ll_phone = (LinearLayout) findViewById(R.id.editor_ll_phone);
        editor_ll_email = (LinearLayout) findViewById(R.id.editor_ll_email);
        editor_ll_work_address = (LinearLayout) findViewById(R.id.editor_ll_work_address);
        editor_ll_wish = (LinearLayout) findViewById(R.id.editor_ll_wish);
        editor_ll_wish_salary = (LinearLayout) findViewById(R.id.editor_ll_wish_money);
        editor_ll_describe = (LinearLayout) findViewById(R.id.editor_ll_describe);
        editor_ll_suffer = (LinearLayout) findViewById(R.id.editor_ll_suffer_ex);
        editor_ll_shell = (LinearLayout) findViewById(R.id.editor_ll_shell);
        editor_ll_extra_info = (LinearLayout) findViewById(R.id.editor_ll_extra_info);
        editor_ll_pro = (LinearLayout) findViewById(R.id.editor_ll_pro_ex);
        editor_ll_pei = (LinearLayout) findViewById(R.id.editor_ll_pei);

        editor_tv_status = (TextView) findViewById(R.id.editor_tv_chance);
        editor_tv_birthday = (TextView) findViewById(R.id.editor_tv_birthday);
        editor_tv_join_work_date = (TextView) findViewById(R.id.editor_tv_join_work_date);
        editor_tv_username = (TextView) findViewById(R.id.editor_tv_username);
        editor_tv_sex = (TextView) findViewById(R.id.editor_tv_sex);
        editor_tv_email = (TextView) findViewById(R.id.editor_tv_email);
        editor_tv_max=(TextView) findViewById(R.id.editor_tv_max);
        editor_tv_work_address=(TextView) findViewById(R.id.editor_tv_work_address);
        editor_tv_wish_money=(TextView) findViewById(R.id.editor_tv_wish_money);
        editor_tv_wish=(TextView) findViewById(R.id.editor_tv_wish);

        // The header title and back icon are set here; initListener then wires the rows found
        // above, and intiItem binds the remaining labels.
        title.setText("编辑简历");
        back_btn.setBackgroundResource(R.drawable.back2x);
        //监听点击事件
        initListener();
        intiItem();

    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Each row gets a separate MyListener instance. They hold no state, and onClick dispatches
        // on the clicked view's id.
        backBtn.setOnClickListener(new MyListener());
        pic_head.setOnClickListener(new MyListener());
        editor_ll_status.setOnClickListener(new MyListener());
        editor_ll_username.setOnClickListener(new MyListener());
        editor_ll_sex.setOnClickListener(new MyListener());
        editor_ll_birthday.setOnClickListener(new MyListener());
        editor_ll_join_work_date.setOnClickListener(new MyListener());
        editor_ll_max.setOnClickListener(new MyListener());
        editor_ll_phone.setOnClickListener(new MyListener());
        editor_ll_email.setOnClickListener(new MyListener());
        editor_ll_work_address.setOnClickListener(new MyListener());
        editor_ll_wish.setOnClickListener(new MyListener());
        editor_ll_wish_salary.setOnClickListener(new MyListener());
        editor_ll_describe.setOnClickListener(new MyListener());
        editor_ll_suffer.setOnClickListener(new MyListener());
        editor_ll_shell.setOnClickListener(new MyListener());
        editor_ll_extra_info.setOnClickListener(new MyListener());
        editor_ll_pro.setOnClickListener(new MyListener());
        editor_ll_pei.setOnClickListener(new MyListener());

    }

    /**
     * Binds the four completeness labels and the phone label. Names and ids are crossed:
     * editor_tv_shell is the view with id editor_tv_pro, editor_tv_jiaoyu is the view with id
     * editor_tv_shell, and request() writes to them by field name.
     */
    private void intiItem() {
        editor_tv_suffer= (TextView) findViewById(R.id.editor_tv_suffer);
        editor_tv_shell= (TextView) findViewById(R.id.editor_tv_pro);
        editor_tv_jiaoyu= (TextView) findViewById(R.id.editor_tv_shell);
        editor_tv_pei= (TextView) findViewById(R.id.editor_tv_pei);
        editor_tv_phone= (TextView) findViewById(R.id.editor_tv_phone);

    }

    /**
     * Single click handler for every row. List rows go through dia.getRePaymentDialog with a
     * title, a string array and an item listener. Text rows open the input dialogs, date rows open
     * the pickers, and the multi-entry sections start their own activities, whose changes show
     * through request() in onResume.
     */
    private class MyListener implements View.OnClickListener {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onClick(View v) {
            // Used only by the cases that start another activity. The other cases ignore it.
            Intent intent=new Intent();
            switch (v.getId()) {
                //返回键
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.editor_iv_head:
                    showPicChooseDialog();
                    break;
                case R.id.editor_ll_status: //简历状态
                    repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            editor_tv_status.setText(getResources().getStringArray(R.array.status_refund)[position]);
                            // The item position is sent as the status code. request() turns codes
                            // 0, 1 and 2 back into labels, so the order of status_refund has to
                            // follow those codes.
                            jobstatus=String.valueOf(position);
                            requestSetResume0(jobstatus);
                            repaymentDialog.dismiss();

                        }
                    }, getString(R.string.choose_card_type), getResources().getStringArray(R.array.status_refund));
                    repaymentDialog.show();
                    break;
                case R.id.editor_ll_username: //姓名
                    initNameDialog();
                    break;
                case R.id.editor_ll_sex://性别
                    repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                            editor_tv_sex.setText(getResources().getStringArray(R.array.state_apply_sex)[position]);

                            // This check runs after the label is set from the array. An empty
                            // array entry leaves the dialog open with a toast, and nothing is
                            // sent.
                            if (TextUtils.isEmpty(editor_tv_sex.getText().toString())) {
                                AppTools.getToast(context, "性别不能为空！");
                            } else {
                                // The position is sent as the gender code. request() shows 1 as 男,
                                // 2 as 女 and 0 as an empty label.
                                requestSetResume2(String.valueOf(position));
                                repaymentDialog.dismiss();
                            }
                        }
                    }, getString(R.string.choose_card_sex), getResources().getStringArray(R.array.state_apply_sex));
                    repaymentDialog.show();
                    break;
                case R.id.editor_ll_birthday://出生日期
                    // Only opens the picker. The listener set in initDateView checks the chosen
                    // month and saves it.
                    pwTime.showAtLocation(editor_tv_birthday, Gravity.BOTTOM, 0, 0, new Date());
                    break;
                case R.id.editor_ll_join_work_date://参加工作日期
                    pwDate.showAtLocation(editor_tv_join_work_date, Gravity.BOTTOM, 0, 0, new Date());
                    break;
                case R.id.editor_ll_max://最高学历
                    repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                            editor_tv_max.setText(getResources().getStringArray(R.array.state_withdrawal_max)[position]);
                            // Unlike status and sex, the degree is sent as the chosen label text,
                            // not as its index, and request() shows the stored text as it is.
                            requestSetResume5(getResources().getStringArray(R.array.state_withdrawal_max)[position]);
                            repaymentDialog.dismiss();

                        }
                    }, getString(R.string.choose_card_max), getResources().getStringArray(R.array.state_withdrawal_max));
                    repaymentDialog.show();
                    break;
                case R.id.editor_ll_phone://手机号码
                    initPhoneDialog();
                    break;
                case R.id.editor_ll_email://Email
                    initEmailDialog();
                    break;
                case R.id.editor_ll_work_address://工作地点
                    // The province column is made visible each time, because a district with an id
                    // from 10000 to 19999 hides it to show streets. The other columns keep the
                    // state of the last opening.
                    pListView.setVisibility(View.VISIBLE);
                    areaDialog.show();
                    break;
                case R.id.editor_ll_wish://意向职位
                    // The wish-job screen edits this field itself. The label here is refreshed by
                    // request() in onResume on return.
                    intent.setClass(context, AddWishJobsAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_wish_money://意向月薪
                    repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                            editor_tv_wish_money.setText(getResources().getStringArray(R.array.state_withdrawal_salary)[position]);

                            // The salary is also sent as label text, and request() writes
                            // wishsalaryvar back into the same label.
                            requestSetResume9(getResources().getStringArray(R.array.state_withdrawal_salary)[position]);
                            repaymentDialog.dismiss();

                        }
                    }, getString(R.string.choose_card_salary), getResources().getStringArray(R.array.state_withdrawal_salary));
                    repaymentDialog.show();

                    break;
                case R.id.editor_ll_describe://能力描述
                    intent.setClass(context, AbilityDescribeAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_suffer_ex://项目经验
                    intent.setClass(context, ProjectExperienceAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_pro_ex://工作经验
                    intent.setClass(context, ProExperienceAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_shell://自学经历
                    intent.setClass(context, StudyTrainedExperienceAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_pei://培训经历
                    intent.setClass(context, TrainedExperienceAct.class);
                    startActivity(intent);
                    break;
                case R.id.editor_ll_extra_info://附加信息
                    intent.setClass(context, ExtraInfomationAct.class);
                    startActivity(intent);
                    break;
            }
        }

    }

    /**
     * 拍照弹框
     */
    private void showPicChooseDialog() {
        // Builds a new bottom dialog on every call, with gallery, camera and cancel buttons. Both
        // pick paths close the dialog first and continue in onActivityResult.
        picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);
        View view = LayoutInflater.from(context).inflate(R.layout.pic_choose_dialog, null);//载入View
        //从相册选取
        Button mImg = (Button) view.findViewById(R.id.choose_img);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                Intent intent = new Intent();
                // ACTION_PICK with an image MIME type returns a content or file Uri in the
                // result's data. onActivityResult resolves it to a file path.
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");//相片类型
                startActivityForResult(intent, FLAG_CHOOSE_IMG);
            }
        });

        //拍照
        Button mPhone = (Button) view.findViewById(R.id.choose_phone);
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();

                // Without mounted external storage the dialog just closes, and no capture starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //用于保存调用相机拍照后所生成的文件

                    try {
                        localTempImageFileName = "";
                        // The name comes from the current epoch milliseconds plus .png. It is kept
                        // in the static field, and in the saved state, so the result handler can
                        // rebuild the path.
                        localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
                        File filePath = FILE_PIC_SCREENSHOT;
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(filePath, localTempImageFileName);
                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        // EXTRA_OUTPUT makes the camera write its photo to this file. The camera
                        // branch of onActivityResult therefore reads the file, not the result
                        // Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, FLAG_CHOOSE_PHONE);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //取消按钮
        Button mCancel = (Button) view.findViewById(R.id.choose_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
            }
        });

        //设置布局
        Window window = picChooseDialog.getWindow();
        // The dialog spans the full width, sits at the bottom, uses the picker's animation, and
        // closes on a tap outside it.
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);//添加动画
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
    }


    /**
     * Builds the address dialog once, with four columns: province, city, district and street. A
     * click marks its row with status 1 and all others with 0, records the row's id and title, and
     * loads the next level. The address is saved at district level, or at street level when the
     * district id is from 10000 to 19999.
     */
    private void initAreaDialog() {
        areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_city, null);

        pListView = (ListView) view.findViewById(R.id.list_erea_pro);
        cListView = (ListView) view.findViewById(R.id.list_erea_city);
        aListView = (ListView) view.findViewById(R.id.list_erea_ar);
        sListView = (ListView) view.findViewById(R.id.list_erea_street);
        v_divide= view.findViewById(R.id.dialog_area_divide);

        pAdapter = new AreaAdapter(context, provinceList);
        cAdapter = new AreaAdapter(context, cityList);
        aAdapter = new AreaAdapter(context, areaList);
        sAdapter = new AreaAdapter(context, streetList);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the clicked row keeps status 1, so the adapter highlights a single row per
                // column.
                for (CityVo vo : provinceList) {
                    vo.setStatus(0);
                }
                provinceList.get(position).setStatus(1);
                // Choosing a province clears the area and street lists, and cid, aid and sid, from
                // an earlier path, then fetches its cities.
                areaList.clear();
                streetList.clear();
                aAdapter.notifyDataSetChanged();
                sAdapter.notifyDataSetChanged();
                cid = null;
                aid = null;
                sid = null;
                // pid and pro are read later by the district and street handlers when they save
                // the address.
                pid = provinceList.get(position).getId();
                pro = provinceList.get(position).getTitle();
                pAdapter.notifyDataSetChanged();
                // The cities for this province arrive in requestClist, which replaces cityList
                // only on a status 1 reply.
                requestClist(pid);
            }
        });
        cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (CityVo vo : cityList) {
                    vo.setStatus(0);
                }
                cityList.get(position).setStatus(1);
                // Picking a city does not clear the street list; requestArea replaces the district
                // list when its reply succeeds.
                cid = cityList.get(position).getId();
                city = cityList.get(position).getTitle();
                cAdapter.notifyDataSetChanged();
                requestArea(cid);
            }
        });

        aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (CityVo vo : areaList) {
                    vo.setStatus(0);
                }
                areaList.get(position).setStatus(1);
                aid = areaList.get(position).getId();
                area = areaList.get(position).getTitle();

                // Integer division by 10000 picks the leading part of a numeric district id. For
                // example, "10523" gives 1, so the street column opens; "20301" gives 2, so the
                // address is saved here. aid must be a numeric string, because Integer.valueOf
                // throws otherwise.
                if ((Integer.valueOf(aid)) / 10000 == 1) {
                    // The province column is hidden so the street column can take its place in the
                    // same dialog. It is shown again each time the dialog is opened.
                    pListView.setVisibility(View.GONE);
                    sListView.setVisibility(View.VISIBLE);
                    aAdapter.notifyDataSetChanged();
                    requestTown(aid);

                } else {
                    aAdapter.notifyDataSetChanged();
                    // For example, titles "A", "B" and "C" give the address text "ABC". The same
                    // text is shown and sent as targetaddr.
                    editor_tv_work_address.setText(pro + city + area);
                    requestSetResume7(pid,cid,aid,pro + city + area);
                    areaDialog.dismiss();
                }

            }
        });

        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (CityVo vo : streetList) {
                    vo.setStatus(0);
                }
                streetList.get(position).setStatus(1);
                sid = streetList.get(position).getId();
                xStreet = streetList.get(position).getTitle();
                sAdapter.notifyDataSetChanged();
                editor_tv_work_address.setText(pro + city + area + xStreet);
                // The street-level save adds sid as townid; the text includes the street title.
                requestSetResume8(pid,cid,aid,sid,pro + city + area + xStreet);
                areaDialog.dismiss();
            }

        });

        // The adapters are attached only now, after the click listeners are set, and they keep the
        // same list objects for the life of the activity.
        pListView.setAdapter(pAdapter);
        cListView.setAdapter(cAdapter);
        aListView.setAdapter(aAdapter);
        sListView.setAdapter(sAdapter);

        //设置布局
        Window window = areaDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);//添加动画
        // The dialog is not shown here; the work-address row shows it.
        areaDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * First step of saving a head photo: posts the token and the cropped file path as imgFile to
     * the upload endpoint. Status 1 chains to requestToImageStyle, another status toasts the
     * server's msg, and a reply that is not JSON toasts the network error.
     */
    private void requestToImage() {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("imgFile");
            value.add(path);

            // isShow is true, so a new loader replaces the reference in progressDialog, and the
            // callback dismisses the newest one.
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, "正在上传...");
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SET_UPLOAD, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("TAG",result);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        if (status == 1) {

                            // The second request starts only after the upload reports success, so
                            // the head image is never set to a path that failed to upload.
                            requestToImageStyle();

                        }else {

                            AppTools.getToast(context,jsonObject.getString("msg"));
                        }

                    } catch (Exception e) {

                        AppTools.getToast(context, getString(R.string.network_err));
                    }

                }
            }, param, value, true, false);
        }

    }

    /**
     * Second step: posts the same local path as headimg in the basic section. On success the file
     * is decoded again and shown in the head view.
     */
    private void requestToImageStyle() {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("headimg");
            value.add(path);

            if (isShow) {
                progressDialog = dia.getLoginDialog(this, "正在提交···");
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        if (status == 1) {

                            BitmapFactory.Options option = new BitmapFactory.Options();
                            //设置图片缩放比例
                            option.inSampleSize= 1;
                            Bitmap bitmap = BitmapFactory.decodeFile(path, option);
                            pic_head.setImageBitmap(bitmap);

                        }else {

                            AppTools.getToast(context,jsonObject.getString("msg"));
                        }

                    } catch (Exception e) {

                        AppTools.getToast(context, getString(R.string.network_err));
                    }

                }
            }, param, value, true, false);
        }

    }

    /**
     * Loads the whole resume and fills every label. The parameter shadows the field of the same
     * name. Because onCreate and the onResume that follows both call this, the loader guard keeps
     * a second progress dialog from opening over one that is still showing.
     */
    private void request(boolean isShow) {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();

            param.add("token");
            value.add(shared.getString("token",""));

            if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_MY_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.i("TAG", result);
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        int status = rootJson.optInt("status");
                        if (status==1){
                            Gson gson=new Gson();
                            // The reply nests the resume under data. basic is a JSON string mapped
                            // to MyResumeParam, and the arrays jobs, exp, edu and mech sit beside
                            // it.
                            JSONObject jsonObject = rootJson.getJSONObject("data");
                            String baseResult = jsonObject.getString("basic");

                            MyResumeParam json = gson.fromJson(baseResult, MyResumeParam.class);

                            // Codes 0, 1 and 2 map to the three status texts. Any other value
                            // leaves the label as it was.
                            if (json.getJobstatus().equals("0")){
                                editor_tv_status.setText("关闭简历");
                            }else if (json.getJobstatus().equals("1")){
                                editor_tv_status.setText("急寻新工作");
                            }else if (json.getJobstatus().equals("2")){
                                editor_tv_status.setText("在职，查看新机会");
                            }
                            tv_name = json.getUsername();
                            editor_tv_username.setText(tv_name);

                            // Gender 0 shows an empty label, the same text the sex dialog's
                            // emptiness check looks for.
                            if (json.getGender().equals("0")){
                                editor_tv_sex.setText("");
                            }else if (json.getGender().equals("1")){
                                editor_tv_sex.setText("男");
                            }else if (json.getGender().equals("2")) {
                                editor_tv_sex.setText("女");
                            }
                            tv_emial = json.getEmail();
                            editor_tv_email.setText(tv_emial);

                            editor_tv_birthday.setText(json.getBirthday());
                            tv_phone = json.getContact();
                            editor_tv_phone.setText(tv_phone);

                            editor_tv_work_address.setText(json.getTargetaddr());
                            // headimg is a relative path, so the base URL is prefixed before the
                            // image loader fetches it into the head view.
                            ImageLoader.getInstances(context).DisplayImage(BaseParam.URL + json.getHeadimg(), pic_head);
                            editor_tv_join_work_date.setText(json.getExpdate());
                            editor_tv_max.setText(json.getDegree());
                            editor_tv_wish_money.setText(json.getWishsalaryvar());
                            editor_tv_wish.setText(json.getWishjob());

                            // Each completeness label shows 完整 when its array has at least one
                            // entry, and 不完整 when it is empty.
                            if(jsonObject.getJSONArray("jobs").length()>0){
                                editor_tv_suffer.setText("完整");
                            }else{
                                editor_tv_suffer.setText("不完整");
                            }
                            if(jsonObject.getJSONArray("exp").length()>0){
                                editor_tv_shell.setText("完整");
                            }else{
                                editor_tv_shell.setText("不完整");
                            }
                            if(jsonObject.getJSONArray("edu").length()>0){
                                editor_tv_jiaoyu.setText("完整");
                            }else{
                                editor_tv_jiaoyu.setText("不完整");
                            }
                            if(jsonObject.getJSONArray("mech").length()>0){
                                editor_tv_pei.setText("完整");
                            }else{
                                editor_tv_pei.setText("不完整");
                            }
                        }else if(status==0){
                            AppTools.getToast(context,"没有相关数据！");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        AppTools.getToast(context, getString(R.string.network_err));
                    }
                }
            },param,value,true,true);
        }
    }

    /**
     * Fetches the top-level areas from the area endpoint with no areaid. Only this request is
     * skipped entirely when isShow is false. Unlike the lower levels, data here is an object, not
     * an array.
     */
    private void requestPlist() {


        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            if (isShow) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                    progressDialog.show();
                }
                HttpApi.generalRequest(BaseParam.URL_PLIST_ALL, new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.i("TAG", result);
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            int status = rootJson.optInt("status");
                            if (status == 1) {
                                Gson gson = new Gson();
                                JSONObject jsonObject = rootJson.getJSONObject("data");
                                // The data object is keyed "0", "1", "2" and so on. key is raised
                                // before each use, so it equals i on every pass, and the keys read
                                // are "0" up to the count minus one.
                                int key=-1;
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    key++;
                                    String keyName=String.valueOf(key);
                                    // getJSONObject throws a JSONException on a missing key. If
                                    // the numbering has a gap, the catch only logs it, and the
                                    // provinces added before the gap stay in the list without the
                                    // adapter being notified.
                                    JSONObject jsonObject2 = jsonObject.getJSONObject(keyName);
                                    CityVo vo = gson.fromJson(jsonObject2.toString(), CityVo.class);
                                    // Provinces are appended to the list without clearing it
                                    // first.
                                    provinceList.add(vo);
                                }
                                pAdapter.notifyDataSetChanged();
                            } else if (status == 0) {
                                AppTools.getToast(context, "没有相关数据！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, param, value, true, true);
            }
        }


    }


    /**
     * Fetches the cities of a province, sending the province id as areaid to the same area
     * endpoint. Here data is an array. The list is cleared and refilled only on status 1, so after
     * a failure the previous cities stay.
     */
    private void requestClist(String id) {


        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("areaid");
            value.add(id);

            HttpApi.generalRequest(BaseParam.URL_PLIST_ALL, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {

                    Log.i("TAG", result);
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        int status = rootJson.optInt("status");
                        if (status == 1) {
                            Gson gson = new Gson();
                            JSONArray foreshowArray = rootJson.getJSONArray("data");

                            cityList.clear();
                            for (int i = 0; i < foreshowArray.length(); i++) {
                                JSONObject object = foreshowArray.getJSONObject(i);
                                CityVo vo = gson.fromJson(object.toString(), CityVo.class);
                                cityList.add(vo);
                            }
                            cAdapter.notifyDataSetChanged();
                        } else if (status == 0) {
                            AppTools.getToast(context, "没有相关数据！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, true);


        }

    }

    /**
     * Same pattern one level down: the city id goes in as areaid, and the reply replaces areaList.
     */
    private void requestArea(String id) {


        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("areaid");
            value.add(id);

            HttpApi.generalRequest(BaseParam.URL_PLIST_ALL, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    Log.i("TAG", result);

                    try {
                        JSONObject rootJson = new JSONObject(result);
                        int status = rootJson.optInt("status");
                        if (status == 1) {
                            Gson gson = new Gson();
                            JSONArray foreshowArray = rootJson.getJSONArray("data");


                            areaList.clear();

                            for (int i = 0; i < foreshowArray.length(); i++) {
                                JSONObject object = foreshowArray.getJSONObject(i);
                                CityVo vo = gson.fromJson(object.toString(), CityVo.class);
                                areaList.add(vo);
                            }
                            aAdapter.notifyDataSetChanged();
                        } else if (status == 0) {
                            AppTools.getToast(context, "没有相关数据！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, true);
        }

    }

    /**
     * Same pattern for streets: the district id goes in as areaid, and the reply replaces
     * streetList, which the street column shows.
     */
    private void requestTown(String id) {


        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("areaid");
            value.add(id);

            HttpApi.generalRequest(BaseParam.URL_PLIST_ALL, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {

                    Log.i("TAG", result);
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        int status = rootJson.optInt("status");
                        if (status == 1) {
                            Gson gson = new Gson();
                            JSONArray foreshowArray = rootJson.getJSONArray("data");


                            streetList.clear();
                            for (int i = 0; i < foreshowArray.length(); i++) {
                                JSONObject object = foreshowArray.getJSONObject(i);
                                CityVo vo = gson.fromJson(object.toString(), CityVo.class);
                                streetList.add(vo);
                            }
                            sAdapter.notifyDataSetChanged();
                        } else if (status == 0) {
                            AppTools.getToast(context, "没有相关数据！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, true);


        }

    }

    /**
     * 简历状态
     */
    private void requestSetResume0(String jobstatus) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Every setter below follows this shape: the token, type basic and one resume field,
            // posted to the resume endpoint. Status 1 toasts success, any other status toasts
            // failure, and a reply that is not JSON is only logged.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("jobstatus");
            // The status code is the list position chosen in the status dialog.
            value.add(jobstatus);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }
    /**
     * 姓名
     */
    private void requestSetResume1(String name) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Called by the name dialog with its raw text. No check runs first, so an empty name
            // is sent as it is.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("username");
            value.add(name);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 性别
     */
    private void requestSetResume2(String sex) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The gender code is the list position in the sex dialog, sent as a string.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("gender");
            value.add(sex);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }
    /**
     * 生日
     */
    private void requestSetResume3(String bir) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The birthday is sent in the yyyy-MM form from getTime, only after the birthday
            // listener's range check passes.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("birthday");
            value.add(bir);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }


                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 参加工作时间
     */

    private void requestSetResume4(String work_date) {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The start date is also yyyy-MM text, sent under the key expdate once both range
            // checks pass.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("expdate");
            value.add(work_date);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 最高学历
     */
    private void requestSetResume5(String degree) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The degree is the text of the chosen array entry.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("degree");
            value.add(degree);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 联系方式
     */
    private void requestSetResumePhone(String phone) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Reached only after the phone dialog's emptiness and format checks pass. The number
            // goes under the key contact.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("contact");
            value.add(phone);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 邮箱
     */
    private void requestSetResume6(String email) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Reached only after the email dialog's emptiness and format checks pass.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("email");
            value.add(email);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 工作地点
     */
    private void requestSetResume7(String pid,String cid,String aid,String adr) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // District-level address: the province, city and district ids plus the joined title
            // text. No townid is sent on this path.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("proid");
            value.add(pid);
            param.add("cityid");
            value.add(cid);
            param.add("areaid");
            value.add(aid);
            param.add("targetaddr");
            value.add(adr);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 工作地点
     */
    private void requestSetResume8(String pid,String cid,String aid,String sid,String adr) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Street-level address: the same fields as the district-level save, plus the street id
            // as townid.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("proid");
            value.add(pid);
            param.add("cityid");
            value.add(cid);
            param.add("areaid");
            value.add(aid);
            param.add("townid");
            value.add(sid);
            param.add("targetaddr");
            value.add(adr);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 意向职位
     */
    private void requestSetWishJob(String wish_job) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Posts the wishjob field with the given text.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("wishjob");
            value.add(wish_job);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 意向行业
     */
    private void requestSetResume8(String dustry) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // Overloads the street-level save by parameter count; this one-argument form posts
            // wishindustry.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("wishindustry");
            value.add(dustry);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }

    /**
     * 意向月薪
     */
    private void requestSetResume9(String salary) {

        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The salary is the text of the chosen salary entry.
            initArray();
            param.add("token");
            value.add(shared.getString("token",""));
            param.add("type");
            value.add("basic");
            param.add("wishsalaryvar");
            value.add(salary);
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
                progressDialog.show();

            }
            HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AppTools.debug("提交简历返回：", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");

                        if (status == 1) {
                            AppTools.getToast(context, getString(R.string.submit_success));
                        } else {
                            AppTools.getToast(context, getString(R.string.submit_fail));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, param, value, true, false);
        }
    }


    /**
     * Opens a new text dialog for the name. Being an anonymous Dialog subclass, it builds its
     * views in onCreate, which runs on the first show(); et_hint is pointed at this dialog's box
     * there. The ensure button accepts any text, updates the label and posts it.
     */
    private void initNameDialog() {
        inputNameDialog = new Dialog(context, R.style.dialog_style) {
            LinearLayout layout;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                layout = (LinearLayout) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_input, null);
                layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputNameDialog.dismiss();

                    }
                });

                et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
                et_hint.setHint("请输入您的姓名");
                // Prefilled with the name from the last load, not with the label, so a name saved
                // since then shows only after request() runs again.
                et_hint.setText(tv_name);

                layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String username = et_hint.getText().toString();
                        editor_tv_username.setText(username);
                        requestSetResume1(username);
                        inputNameDialog.dismiss();
                    }
                });
                setContentView(layout);
            }
        };
        inputNameDialog.show();
    }
    /**
     * 联系方式
     */
    private void initPhoneDialog() {
        // Kept in inputNameDialog, the same field the name dialog uses. The buttons dismiss
        // whatever that field holds, which is this dialog while it is the latest one created.
        inputNameDialog = new Dialog(context, R.style.dialog_style) {
            LinearLayout layout;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                layout = (LinearLayout) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_input, null);
                layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputNameDialog.dismiss();

                    }
                });

                et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
                et_hint.setInputType(InputType.TYPE_CLASS_PHONE);
                // The input is limited to phone characters and at most 11 of them.
                // AppTools.checkMobileNumber then decides whether the format is accepted.
                et_hint.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et_hint.setHint("请输入您的手机号码");
                et_hint.setText(tv_phone);

                layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tel = et_hint.getText().toString();

                        // On empty or rejected input the dialog stays open with a toast. Only
                        // accepted input updates the label, is posted, and closes the dialog.
                        if (TextUtils.isEmpty(tel)) {
                            AppTools.getToast(context, "手机号码不能为空！");
                        } else if (!AppTools.checkMobileNumber(tel)) {
                            AppTools.getToast(context, "手机格式不正确！");
                        } else {
                            editor_tv_phone.setText(tel);
                            requestSetResumePhone(tel);
                            inputNameDialog.dismiss();
                        }
                    }
                });
                setContentView(layout);
            }
        };
        inputNameDialog.show();
    }
    /**
     * 邮箱
     */
    private void initEmailDialog() {
        // Email version of the same pattern, with its own dialog field. It is prefilled with the
        // email from the last load.
        inputEmailDialog = new Dialog(context, R.style.dialog_style) {
            LinearLayout layout;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                layout = (LinearLayout) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_input, null);
                layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputEmailDialog.dismiss();

                    }
                });

                et_hint= (EditText) layout.findViewById(R.id.dialog_tv_input);
                et_hint.setHint("请输入您的邮箱");
                et_hint.setText(tv_emial);
                layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String user_email = et_hint.getText().toString();

                        // Empty input and input that AppTools.checkEmail rejects keep the dialog
                        // open. Otherwise the label is set, the address is posted, and the dialog
                        // closes.
                        if (TextUtils.isEmpty(user_email)) {
                            AppTools.getToast(context, "邮箱不能为空！");
                        } else if (!AppTools.checkEmail(user_email)) {
                            AppTools.getToast(context, "邮箱格式不正确！");
                        } else {
                            editor_tv_email.setText(user_email);
                            requestSetResume6(user_email);
                            inputEmailDialog.dismiss();
                        }
                    }
                });
                setContentView(layout);
            }
        };
        inputEmailDialog.show();
    }


    /**
     * 时间转String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // The day is dropped, so every date within a month yields the same text, and the pickers'
        // range checks compare whole months. A new formatter per call means no SimpleDateFormat, a
        // class that is not thread-safe, is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    @SuppressLint("ShowToast")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's file name is kept here too, as the static is lost when the system ends
        // the process while the camera is open.
        outState.putString("localTempImageFileName", localTempImageFileName);
    }

    /**
     * Three-stage image flow. A gallery pick or a camera shot becomes a file path for
     * CropImageActivity. The crop result's path is then shown and uploaded. Any stage that returns
     * a code other than RESULT_OK ends the flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                //得到图片的全路径
                Uri uri = data.getData();
                // A content Uri has an authority and is resolved through the media store's DATA
                // column. A Uri with an empty authority takes the else branch, which uses its path
                // directly.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //查询选择图片
                    Cursor cursor = this.getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null);
                    //返回 没找到选择图片
                    if (null == cursor) {
                        Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //光标移动至开头 获取图片路径
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A cursor with no rows or without the DATA column is closed before the toast
                    // and return, so no cursor is left open on these paths.
                    if (!cursor.moveToFirst() || index < 0) {
                        cursor.close();
                        Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = cursor.getString(index);
                    cursor.close();
                    Log.i(TAG, "path=" + path);

                    Intent intent = new Intent(EditorMyResumeAct.this, CropImageActivity.class);
                    intent.putExtra("path", path);
                    // The crop screen's answer comes back under FLAG_MODIFY_FINISH, with the
                    // cropped file's path in the "path" extra.
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);

                } else {
                    Log.i(TAG, "path=" + uri.getPath());

                    Intent intent = new Intent(EditorMyResumeAct.this, CropImageActivity.class);
                    intent.putExtra("path", uri.getPath());
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                }
            }
        } else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == Activity.RESULT_OK) {
            // The file is rebuilt from the static name set just before the capture, which onCreate
            // restores if the activity was recreated.
            File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
            Intent intent = new Intent(EditorMyResumeAct.this, CropImageActivity.class);
            intent.putExtra("path", f.getAbsolutePath());
            startActivityForResult(intent, FLAG_MODIFY_FINISH);

        }else if( requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK && data != null){
            // The path is kept in the field because both upload requests send it.
            path=data.getStringExtra("path");
            System.out.println("zuihou " + path);
            BitmapFactory.Options option = new BitmapFactory.Options();
            //设置图片缩放比例
            option.inSampleSize= 1;
            // The crop is shown right away, before the upload. requestToImageStyle decodes and
            // shows it again once the server accepts it.
            Bitmap bitmap = BitmapFactory.decodeFile(path, option);
            pic_head.setImageBitmap(bitmap);
            requestToImage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back closes an open picker; pwDate is checked before pwTime. For that
        // press the method returns false, and super.onKeyDown is not reached. With no picker open,
        // the key goes to the default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (pwDate.isShowing()) {
                pwDate.dismiss();
                return handled;
            }

            if (pwTime.isShowing()) {
                pwTime.dismiss();
                return handled;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the resume loads twice on first start. After returning
        // from a sub-screen, it refreshes the labels and completeness marks from the server.
        request(isShow);
    }
}
