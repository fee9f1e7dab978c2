package com.ai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Service1 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
