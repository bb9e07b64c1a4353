package com.syvovio.infosec.safebox;

import android.app.Application;

import pelmelix.common.PELMELIXContext;

public final class SafeBoxApplication extends Application {

    @Override
    public void onCreate() {
        // Set the dual-SIM fetcher before PELMELIXContext.init; keep this order.
        super.onCreate();
        
        // 设置双卡信息提供者
        PELMELIXContext.setDualPhoneInfoFetcher(new ImsiFetcher(this));
        
        // TMSDK初始化
        PELMELIXContext.init(this, SafeBoxSecureService.class, new AppConfigProvider(this));
    }
}
