/*
 * Acts as a Handler that builds and refreshes a paged grid of the apps saved in Settings. Message
 * 0 clears the ScrollLayout and the dot row, then creates one CustGridView per page, each with an
 * AppAdapter over that page's slice, plus one dot per page. Message 1 carries a page number in
 * arg1 and moves the highlighted dot to it. Package add and remove events update the saved list
 * and queue message 0 from a background thread, so the rebuild runs on this handler's thread.
 * Clicks map screen and position back to a list index, then either launch the app or show the info
 * layout.
 */
package com.talmerix.appcontroler.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.api.OnApkEventListener;
import com.talmerix.appcontroler.util.AppInfo;
import com.talmerix.appcontroler.util.Settings;
import com.talmerix.appcontroler.view.CustGridView;
import com.talmerix.appcontroler.view.ScrollLayout;

import java.util.List;

/**
 * 
 * 应用显示主页面
 * 
 */
public class AppMainPage extends Handler implements OnApkEventListener {

    private static final String TAG = "AppMainPage";

    private ScrollLayout mScrollLayout;

    private LinearLayout mPointLayout;

    private LinearLayout mAppListLayout;

    private LinearLayout mAppInfoLayout;

    private ScrollView mAppInfoScrollView;

    private Activity mActivity;

    private AppAdapter mAdapter;

    /**
     * Page number whose dot is currently highlighted; message 1 compares against it.
     */
    private int index;

    private List<AppInfo> mAppList;

    private Settings mSettings;

    /**
     * Target column width in pixels; getPageItemCount overwrites the starting 200 with a ninth of
     * the scroll width before the grid math in message 0 uses it.
     */
    private int spaceX = 200;

    /**
     * Items per page, recomputed on each rebuild and needed to turn a click position into a list
     * index.
     */
    private int pageCount;

    private PopupWindow popupWindow;

    public AppMainPage(Activity activity) {
        mActivity = activity;
        mSettings = Settings.getSettings(activity);
        init();
    }

    protected void init() {
        index = 0;
        mScrollLayout = mActivity.findViewById(R.id.scrollLayout);
        mPointLayout = mActivity.findViewById(R.id.point_layout);
    }

    /**
     * The same listener serves every page. mAdapter refers only to the last page's adapter, but
     * getPackageInfo just queries the PackageManager, so any page can use it.
     */
    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Pages hold pageCount items each, so screen 2 with 60 per page and position 5 gives
            // index 125.
            int appIndex = mScrollLayout.getCurScreen() * pageCount + position;
            PackageInfo info = mAdapter.getPackageInfo(mAppList.get(appIndex).getPackageName());
            if (info != null) {
                PackageManager packageManager = mActivity.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(mAppList
                        .get(appIndex).getPackageName());
                // An app without a launcher activity has nothing to start.
                if (intent != null) {
                    mActivity.startActivity(intent);
                    // The activity finishes once the chosen app is started.
                    mActivity.finish();
                }
            } else {
                mAppListLayout.setVisibility(View.GONE);
                mAppInfoLayout.setVisibility(View.VISIBLE);
                mAppInfoScrollView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                mScrollLayout.removeAllViews();
                mPointLayout.removeAllViews();
                // Cleared first so the rebuilt pages and dots replace, rather than add to, the old
                // ones.
                mScrollLayout.resetScreen(true);

                mAppList = mSettings.getAppList();

                // With no saved apps, no pages are built and only one highlighted dot is shown.
                if (mAppList == null || mAppList.size() == 0) {
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setPadding(10, 10, 10, 10);
                    imageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.current));
                    mPointLayout.addView(imageView);
                } else {
                    // Must run before the lines below, because it sets spaceX from the current
                    // width. With width 1080 and usable height 1600, spaceX is 120, cWidth 810,
                    // count 6, a cell 135 and row 10, so 60 items per page; 130 apps then make 3
                    // pages.
                    pageCount = getPageItemCount();
                    int pageNo = (int) Math.ceil((float) mAppList.size() / pageCount);
                    int w = mScrollLayout.getWidth();
                    int h = mScrollLayout.getHeight() - mPointLayout.getHeight();

                    int cWidth = w * 3 / 4;

                    int count = cWidth / spaceX;
                    int row = h / (cWidth / count) - 1;

                    for (int i = 0; i < pageNo; i++) {

                        CustGridView appPage = new CustGridView(mActivity);

                        mAdapter = new AppAdapter(mActivity, mAppList, i,
                                pageCount);

                        appPage.setAdapter(mAdapter);

                        int itemWidth = cWidth / count;

                        // The gaps split leftover width and height: with the numbers above,
                        // spacingX is (810 - 810) / 5 = 0 and spacingY is (1600 - 1350) / 10 = 25.
                        int spacingX = (cWidth - itemWidth * count) / (count - 1);
                        int spacingY = (h - (cWidth / count) * row) / row;

                        mAdapter.setItemWidth(itemWidth);
                        appPage.setColumnWidth(itemWidth);
                        appPage.setVerticalSpacing(spacingY);
                        appPage.setHorizontalSpacing(spacingX);
                        appPage.setNumColumns(count);
                        appPage.setOnItemClickListener(listener);
                        appPage.setAppList(mAppList, i, pageCount);
                        appPage.setPadding(0, spacingY / 2, 0, 0);

                        appPage.setGravity(Gravity.CENTER);
                        mScrollLayout.addView(appPage);

                        // Add point icon
                        ImageView imageView = new ImageView(mActivity);
                        imageView.setPadding(10, 10, 10, 10);
                        // A dot's id is its page number, which lets message 1 find it by arg1.
                        imageView.setId(i);
                        imageView.setClickable(true);
                        if (i == 0) {
                            imageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.current));
                        } else {
                            imageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.notcurrent));
                        }
                        mPointLayout.addView(imageView);
                    }
                }
                break;
            }
            case 1:
                if (index != msg.arg1) {
                    ImageView newPoint = mPointLayout.findViewById(msg.arg1);
                    ImageView oldPoint = mPointLayout.findViewById(index);
                    // The highlight and index only change when both dots exist, so a page number
                    // with no dot leaves the state alone.
                    if (newPoint != null && oldPoint != null) {
                        newPoint.setImageDrawable(mActivity.getResources()
                                .getDrawable(R.drawable.current));
                        oldPoint.setImageDrawable(mActivity.getResources()
                                .getDrawable(R.drawable.notcurrent));
                        index = msg.arg1;
                    }
                }
                break;
            default:
                break;
        }
    }

    protected int getPageItemCount() {
        int w = mScrollLayout.getWidth();
        int h = mScrollLayout.getHeight() - mPointLayout.getHeight();

        spaceX = w / 9;
        int cWidth = w * 3 / 4;

        int count = cWidth / spaceX;
        // One row is subtracted from the count of cells that fit the height, leaving room for
        // vertical spacing.
        int row = h / (cWidth / count) - 1;

        return count * row;
    }

    protected void invalidate() {
        // Sleeps one second on a new thread, then posts message 0 to this handler. If the sleep is
        // interrupted, the stack trace is printed and no rebuild happens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取屏幕大小
     * 
     * @return
     */
    protected DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Returns true when the list is showing, so the caller may close. When the info view is
     * showing, it switches back to the list and returns false. If neither is shown, it returns
     * false.
     */
    public boolean goBack() {
        boolean canFinished = false;

        if (mAppListLayout.isShown()) {
            canFinished = true;
        } else if (mAppInfoLayout.isShown()) {
            mAppListLayout.setVisibility(View.VISIBLE);
            mAppInfoLayout.setVisibility(View.GONE);
            mAppInfoScrollView.setVisibility(View.GONE);

            canFinished = false;
        }

        return canFinished;
    }

    @Override
    public void OnApkAdded(String pkgName) {
        mSettings.addAppToList(pkgName);
        invalidate();
    }

    /**
     * Replacing a package leaves the saved list as it is and triggers no rebuild.
     */
    @Override
    public void OnApkReplaced(String pkgName) {
    }

    @Override
    public void OnApkRemoved(String pkgName) {
        mSettings.removeAppToList(pkgName);
        invalidate();
    }

}
