/*
 * Passes a role report from the script side to the SDK. The JSON argument is parsed on the UI
 * thread. For sub_type "1" or "2", server, role and level are submitted as extended data with type
 * 1.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo  implements IHandler {

	@Override
	public String handle(AppInterface app, String fun, final String arg, String key)
			throws Exception {

        // The work is only posted, so handle returns "" before parsing or submission runs and
        // callers never see their errors.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("java===","SendUserInfo");
		        try {
		            JSONObject json_obj = new JSONObject(arg);
		            Log.e("json_obj_SendUserInfo==", json_obj.toString());
					
					// getString throws JSONException if any key is missing, which skips submission
					// entirely.
					String server_name = json_obj.getString("server_name");

					String role_name = json_obj.getString("role_name");

					String user_level = json_obj.getString("user_level");

					String sub_type = json_obj.getString("sub_type");
					
					if (sub_type.equals("1") || sub_type.equals("2")) {
						AppActivity.logs("进入游戏");
						try {
							// The fields are renamed here to service, role and grade for the SDK.
							JSONObject jsonExData = new JSONObject();
							jsonExData.put("service",server_name);
							jsonExData.put("role", role_name);
							jsonExData.put("grade", user_level);
							AppActivity.sdkmanager.submitExtendData(1,jsonExData);
						} catch (Exception e) {
							Log.e("SendUserInfo", "submitExtendData failed", e);
						}
					}
					
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
        
            }
        });
        
		return "";
	}

}
