package com.zaldetra.jiduscanning.ui.multiple;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.RequestParams;

import java.io.File;

public class MultipleModel extends MultipleContract.M {

    @Override
    ResultData batchOcr(String type, String path) throws Throwable {
        // The token is null when none has been stored, and it is sent as is.
        String token = SPUtils.getSP().get("SP_TOKEN_KEY",null);   //获取token
        // Chinese-English and English go to the accurate endpoint, which takes no Type; every
        // other type goes to BaseOcr with the type passed through.
        if (type.equals("CHN_ENG") || type.equals("ENG")){
            RequestParams params = new RequestParams("https://api.ocr-service.example:881/api/PhoneAccurateGeneralOcr");
            params.addParams("image_file", new File(path));
            params.addParams("token", token);
            // postSync blocks until the response arrives, so this runs on the caller's thread.
            return http.postSync(params,ResultData.class);
        }else {
            RequestParams params = new RequestParams("https://api.ocr-service.example:881/api/BaseOcr");
            params.addParams("Type", type);
            params.addParams("token", token);
            params.addParams("image_file", new File(path));
            return http.postSync(params, ResultData.class);
        }
    }

}
