package com.zenmerio.eduapp.Services;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that call: binds SinchService when created and tells the subclass through
 * onServiceConnected() once getSinchServiceInterface() can be used.
 */
public abstract class BaseActivity extends AppCompatActivity implements ServiceConnection {

    private SinchService.SinchServiceInterface mSinchServiceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound through the application context and never unbound, so the service (and the call
        // client in it) outlives each screen and can still take incoming calls.
        getApplicationContext().bindService(new Intent(this, SinchService.class), this,
                BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mSinchServiceInterface = (SinchService.SinchServiceInterface) iBinder;
        onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mSinchServiceInterface = null;
    }

    /**
     * Called once the service is bound.
     */
    protected void onServiceConnected() {
        // for subclasses
    }

    protected SinchService.SinchServiceInterface getSinchServiceInterface() {
        return mSinchServiceInterface;
    }
}
