// Stand-in for the Easemob IM callback (com.easemob.EMCallBack).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
