/*
 * Runs the main screen: four bottom tabs, each backed by a fragment in one container, plus a
 * sector menu button that opens other screens, a server version check that can start an in-app
 * update, and a press-back-twice exit. A tab click maps to an index from 0 to 3. selMenu then
 * updates the tab views' selected state, turns the index into a tag, and calls showFragment, which
 * hides the previous fragment and shows or adds the one for that tag. currentIndex is the shared
 * state: onCreate restores it from the saved bundle, onSaveInstanceState stores it, and onResume
 * reapplies it each time the activity comes back.
 */
package com.lormelin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Cons;
import com.lormelin.fragment.file.ZxAllFile;
import com.lormelin.live.SetLiveActivity;
import com.lormelin.menu.MenuFriends;
import com.lormelin.menu.MenuMain;
import com.lormelin.menu.MenuPersion;
import com.lormelin.menu.MenuShop;
import com.lormelin.release.RecorderActivity;
import com.lormelin.update.UpdateAppManager;
import com.lormelin.update.listener.ExceptionHandler;
import com.lormelin.update.utils.UpdateAppHttpUtil;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.FloatButtonUtil;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PackageUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity extends Base2Activity {
    /**
     * Bundle key for currentIndex, written in onSaveInstanceState and read back in onCreate.
     */
    private String SAVE_ID = "saveId";//记录容器id

    /**
     * Set true by the first back press and reset to false by a timer 2000 ms later; a back press
     * while it is true exits.
     */
    private boolean isExit;//再按一次返回键即退出

    /**
     * Id order matters: positions 0 to 3 in menus must match the indexes used by onClick and
     * getTag.
     */
    @BindViews({R.id.menu_main, R.id.menu_friend, R.id.menu_shop, R.id.menu_persion})
    List<LinearLayout> menus;//菜单

    /**
     * Starts at the int default of 0, so the first onResume shows the "main" tab.
     */
    private int currentIndex;//当前显示的内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        ButterKnife.bind(this);
        // The bundle is null on a fresh start; after recreation the saved tab is restored so that
        // onResume reselects it.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(SAVE_ID);
        }
        initBottomSectorMenuButton();
        // Runs once per creation; the request is asynchronous and only its callback can start an
        // update.
        checkVersionName();
    }

    @OnClick({R.id.menu_main, R.id.menu_friend, R.id.menu_shop, R.id.menu_persion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_main:
                selMenu(0);
                break;
            case R.id.menu_friend:
                selMenu(1);
                break;
            case R.id.menu_shop:
                selMenu(2);
                break;
            case R.id.menu_persion:
                selMenu(3);
                break;
        }
    }

    /**
     * Marks the new tab selected before clearing the old one. When index equals currentIndex, as
     * when onResume reapplies the current tab, the old view is not cleared, so it stays selected.
     * It then shows the fragment, toggles the float button and sets the status bar text colour for
     * that tab.
     */
    public void selMenu(int index) {
        //首页的时候显示按钮。别的界面不显示
        menus.get(index).setSelected(true);
        if (currentIndex != index) {
            menus.get(currentIndex).setSelected(false);
            currentIndex = index;
        }
        String tag = getTag(index);
        showFragment(tag);

        // The float button is shown only when all three hold: index 0, Cons.TAB_INDEX 0 and a
        // stored userLevel of 1; for example userLevel 2 on the main tab hides it.
        if (index == 0 && Cons.TAB_INDEX == 0 && PreferencesUtil.getInt(this, "userLevel") == 1) {
            FloatButtonUtil.getInstance().show();
        } else {
            FloatButtonUtil.getInstance().hide();
        }

        // Dark status bar text on "shop" and "personal", light on "main" and "friend"; an empty
        // tag leaves the bar as it is.
        switch (tag) {
            case "main":
            case "friend":
                mImmersionBar.statusBarDarkFont(false).init();
                break;
            case "shop":
            case "personal":
                mImmersionBar.statusBarDarkFont(true).init();
                break;
        }
    }

    /**
     * The fragment shown last; it is null until the first showFragment call and is hidden at the
     * start of the next one.
     */
    private Fragment mCurrentFragment;

    /**
     * 显示当前的fragmen，隐藏其他的fragment
     *
     * @param tag
     */
    private void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding the previous fragment first keeps one fragment visible; if the same tag is
        // selected again, the hide and show in one transaction leave it visible.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // Fragments kept by the fragment manager across recreation are found by tag and reused
        // instead of being added a second time.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = getItem(tag);
            if (!fragment.isAdded()) {
                transaction.add(R.id.viewFragment, fragment, tag);
            }
        }
        mCurrentFragment = fragment;
        // Allowing state loss lets the switch commit even after state is saved, at the cost that
        // the change may be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Creates a new fragment for each of the four known tags and returns null for any other tag.
     */
    private Fragment getItem(String tag) {
        switch (tag) {
            case "main":
                return new MenuMain();
            case "friend":
                return new MenuFriends();
            case "shop":
                return new MenuShop();
            case "personal":
                return new MenuPersion();
        }
        return null;
    }

    /**
     * Builds four icon buttons in this order; a button's position in drawable is the index later
     * passed to onButtonClicked.
     */
    private void initBottomSectorMenuButton() {
        SectorMenuButton menuButton = findViewById(R.id.bottom_sector_menu);
        List<ButtonData> buttonDatas = new ArrayList<>();

        int[] drawable = {R.mipmap.menubtn, R.mipmap.menuact, R.mipmap.menulive, R.mipmap.menuvideo};
        for (int i = 0; i < 4; i++) {
            buttonDatas.add(ButtonData.buildIconButton(this, drawable[i], 0));
        }
        menuButton.setButtonDatas(buttonDatas);
        setListener(menuButton);
    }

    private void setListener(SectorMenuButton button) {
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Index 0 opens nothing here; 1 and 2 always open their screens, and 3 opens the
                // recorder only when PermissionUtil.havePermission returns true.
                if (index == 1) {
                    skip(ZxAllFile.class);
                }
                if (index == 2) {
                    skip(SetLiveActivity.class);
                }
                if (index == 3) {
                    if (PermissionUtil.havePermission(MenuActivity.this))
                        skip(RecorderActivity.class);
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    /**
     * 版本号与服务器不一致时提示更新
     */
    private void checkVersionName() {
        // The server reply is compared to the installed version name by exact string equality, so
        // any difference, lower or higher, starts an update; on error nothing happens.
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                if (!response.equals(PackageUtils.getVersionName(MenuActivity.this))) {
                    updateApp();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        // No parameters are sent with the version-name request.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.doPost(this, CommonUtils.dataUrl, "app/zbappversionname", callbackListener, map);
    }

    //应用内更新
    private void updateApp() {
        // The builder gets the activity, the update URL, a handler that only prints exceptions,
        // and the HTTP manager; build() comes before update().
        new UpdateAppManager.Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl(CommonUtils.dataUrl + "app/zbappversion")
                //全局异常捕获
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setHttpManager(new UpdateAppHttpUtil())//必须设置，实现httpManager接口的对象
                .build()
                .update();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling that would
            // close the activity, so only handle() decides.
            handle();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理退出操作
     */
    private void handle() {
        // A new Timer on each press; its task clears isExit after 2000 ms on the timer thread.
        // Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show the toast twice.
        Timer timer = new Timer();
        if (!isExit) {
            isExit = true;
            showToastCenter("再按一次退出");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // finish() is followed by System.exit(0), which ends the whole process.
            finish();
            System.exit(0);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Indexes set in this class are 0 to 3, so the value is saved.
        if (currentIndex != -1) {
            outState.putInt(SAVE_ID, currentIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates the float button on every resume, before selMenu decides whether to show or hide
        // it.
        FloatButtonUtil.getInstance().create(this);
        // For a userLevel of 1, TAB_INDEX goes back to 0, so returning to the main tab can show
        // the float button again.
        if (PreferencesUtil.getInt(this, "userLevel") == 1) {
            Cons.TAB_INDEX = 0;
        }
        selMenu(currentIndex);
    }

    /**
     * Maps 0 to 3 onto the fragment tags; any other index yields an empty string, which matches no
     * case in selMenu or getItem.
     */
    private String getTag(int index) {
        String tag = "";
        switch (index) {
            case 0:
                tag = "main";
                break;
            case 1:
                tag = "friend";
                break;
            case 2:
                tag = "shop";
                break;
            case 3:
                tag = "personal";
                break;
        }
        return tag;
    }
}
