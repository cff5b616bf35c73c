/*
 * Base for the app's activities: it styles the window with transparent system bars and a drawable
 * background, registers itself with AppManager, inflates the shared top bar layout, then runs the
 * overridable hooks initImmersionBar, initData, initView and setListener in that order before
 * binding BluetoothService. Once the service connects, its binder is stored in mBluetoothBinder
 * and onServiceBind is called, so subclasses should use the binder only from that hook on. On
 * destroy the binding is released if it was made, and the activity leaves AppManager.
 */
package com.pelveria.xtjd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.pelveria.xtjd.databinding.LayoutTopBarBinding;
import com.pelveria.xtjd.service.BluetoothService;

public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected String mTag = getClass().getSimpleName();
    Messenger mService = null;
    /**
     * Holds the return value of the Bluetooth bindService call, so onDestroy unbinds only when a
     * binding was actually set up.
     */
    boolean bound;

    LayoutTopBarBinding binding;
    private TextView tv_topTitle;
    protected ImageButton btn_onBack, btn_topMenu;

    /**
     * Null until the Bluetooth service connects; it is set just before onServiceBind runs.
     */
    protected BluetoothService.BluetoothBinder mBluetoothBinder;
    /**
     * 定义服务连接对象
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            mService = new Messenger(service);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            mService = null;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //getWindow()在onCreate之前调用
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        Window window= getWindow();


        Drawable drawable  = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.title_drawable,
                getTheme());
        // setStatusBarColor and setNavigationBarColor only take effect with this flag set, so it
        // comes first; with both bars transparent, the window background drawable shows behind
        // them.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //去除状态栏背景
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        //设置窗口背景
        window.setBackgroundDrawable(drawable);

        //栈管理
        AppManager.getInstance().addActivity(this);
        mActivity = this;
        // The hooks run after this layout is set, so initView can find btn_onBack, btn_topMenu and
        // tv_topTitle in it.
        setContentView(R.layout.layout_top_bar);
        initImmersionBar();
        initData();
        initView();
        setListener();
        bindService();
        super.onCreate(savedInstanceState);
    }

    /**
     * 绑定蓝牙服务
     */
    private void bindService() {

        //启动服务所需的Intent对象
        Intent intent = new Intent(this, BluetoothService.class);
        //BIND_AUTO_CREATE表示活动和服务进行绑定后自动创建服务
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }


    //蓝牙服务连接
    private ServiceConnection connection = new ServiceConnection() {
        // The cast requires the service to return a BluetoothService.BluetoothBinder;
        // onServiceBind runs only after the field is assigned, so overrides can use it directly.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothBinder= (BluetoothService.BluetoothBinder) iBinder;
            onServiceBind();
        }

        // A lost connection keeps the last binder in mBluetoothBinder and calls no hook.
        @Override
        public void onServiceDisconnected(ComponentName componentName) { }
    };


    /**
     * 沉浸式初始化
     */
    protected void initImmersionBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the bind request failed, bound is false and unbindService is skipped; resetting it
        // stops a second unbind.
        if (bound) {
            //解绑服务
            unbindService(connection);
            bound = false;
        }
        //移除activity
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 数据初始化
     */
    protected void initData() {

    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // Overrides should call super to keep the top bar lookup and the default back handling.
        initTopBarView();
        //设置默认的onBack事件
        onBack();
    }

    /**
     * Each lookup returns null when the current layout lacks that view, so later uses check for
     * null first.
     */
    protected void initTopBarView() {
        //返回键初始化
       btn_onBack = findViewById(R.id.btn_onBack);
       //菜单点击
       btn_topMenu = findViewById(R.id.btn_topMenu);
       //标题
       tv_topTitle = findViewById(R.id.tv_topTitle);
       if (tv_topTitle != null) {
           tv_topTitle.setText(R.string.app_name);
       }
    }

    /**
     * Copies the title into the top bar as well; before initTopBarView runs, tv_topTitle is null
     * and only the activity title changes.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (tv_topTitle != null) {
            tv_topTitle.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tv_topTitle != null) {
            tv_topTitle.setText(title);
        }
    }

    /**
     * 用户返回操作（返回按钮）
     */
    protected void onBack() {

        // One listener serves both the back button and the title, so tapping either calls
        // onBackPressed; only the button is null-checked, so the title must exist whenever the
        // button does.
        if (btn_onBack != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            };
            btn_onBack.setOnClickListener(clickListener);
            //设置title的事件
            tv_topTitle.setOnClickListener(clickListener);
        }

    }

    /**
     * 用于显示Title
     * @param show 是否显示TopBar
     */
    protected void showTopBar(boolean show) {
        // Passing false does nothing, and views already shown stay visible; true looks up the top
        // bar views again and rewires back handling.
        if (show) {
            initTopBarView();
            onBack();
        }
    }

    /**
     * 隐藏OnBack按钮
     */
    protected void hideOnBackBtn(){
        if (btn_onBack != null) {
            btn_onBack.setVisibility(View.GONE);
            // The title listener is cleared too, so the title no longer acts as a back button once
            // the button is hidden.
            tv_topTitle.setOnClickListener(null);
        }
    }

    /**
     * 隐藏菜单按钮
     */
    protected void hideTopMenuBtn(){
        if (btn_topMenu != null) {
            btn_topMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听
     */
    protected void setListener() {

    }

    /**
     * Called on the main thread each time the Bluetooth service connects; it is empty by default.
     */
    protected void onServiceBind() { }
}
