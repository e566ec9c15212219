/*
 * Handles the onboarding step in two separate places. setGuideStep sends the step to the server,
 * while getCurrentStep and setCurrentStep read and write a local copy in the "currentStep"
 * preferences under "step". Setting one does not update the other, so a caller that wants both in
 * sync must call both.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.privevan.kllrs.bean.HeartBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuideHttp {

    /**
     * Sends {"guide": n} as a UTF-8 JSON body through the heart endpoint. The empty onResult
     * discards the server's reply.
     */
    public static void setGuideStep(Context context, int guide) {
        ApiManager openfireManager =
                HttpUtil.getInstance(TIMConstant.BASE_URL)
                        .getApiManager();
        Map<String, Integer> map = new HashMap<>();
        map.put("guide", guide);
        RequestBody openfiremoBody =
                RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        new Gson().toJson(map));

        TestResponseProcess3<HeartBean> openfireBeanTestResponseProcess =
                new TestResponseProcess3<HeartBean>() {
                    @Override
                    public void onResult(HeartBean heartBean) {}
                };
        openfireBeanTestResponseProcess.processResult(openfireManager.heart(openfiremoBody));
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. If "step" has never been written, the result is 0.
     */
    public static int getCurrentStep(Context context) {
        SharedPreferences myGuideStepSP =
                context.getSharedPreferences("currentStep", 0);
        int mCurrentStep = myGuideStepSP.getInt("step", 0);
        return mCurrentStep;
    }

    public static void setCurrentStep(Context context, int guide) {
        int mCurrentStep = guide;
        SharedPreferences myGuideStepSP =
                context.getSharedPreferences("currentStep", 0);
        SharedPreferences.Editor editor = myGuideStepSP.edit();
        editor.putInt("step", mCurrentStep);
        // commit writes synchronously, so a getCurrentStep call right after sees the new value.
        editor.commit();
    }
}
