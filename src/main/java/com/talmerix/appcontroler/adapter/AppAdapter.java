/*
 * Shows one page of a list of saved apps as grid items, each with an icon, a name and a lock
 * button. The constructor copies only that page's entries, so positions here count from the start
 * of the page. getView prefers the installed package's own label and icon, and paints the button
 * from the lock state held by AppLockHelper. A button click toggles that state and redraws the
 * page. setItemWidth should be called before the views are drawn, since the icon size is derived
 * from it.
 */
package com.talmerix.appcontroler.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.util.AppInfo;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.view.CustButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 系统APP 管理适配器
 * 
 */
public class AppAdapter extends BaseAdapter {

    private Activity mActivity;

    private List<AppInfo> mList;

    private PackageManager pm;

    /**
     * Number of entries on a full page; the constructor uses it to find this page's slice.
     */
    private int mAppPageCount;

    private AppLockHelper mHelper;

    /**
     * Column width in pixels; stays 0 until setItemWidth is called, which gives the icon a zero
     * size.
     */
    private int mItemWidth;

    /**
     * Holds an item's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class AppItem {
        ImageView mAppIcon;
        TextView mAppName;
        CustButton mInstall;
    }

    @SuppressWarnings("unchecked")
    public AppAdapter(Activity mActivity, List<AppInfo> appList,
            int curPageNo, int appPageCount) {
        this.mActivity = mActivity;
        pm = this.mActivity.getPackageManager();
        mAppPageCount = appPageCount;
        mHelper = AppLockHelper.getAppLockHelper(mActivity);

        mList = new ArrayList<AppInfo>();
        // Copies from index curPageNo * appPageCount for at most appPageCount entries, stopping at
        // the list end: page 2 with 12 per page and 30 apps takes indexes 24 to 29, six entries.
        for (int i = curPageNo * mAppPageCount, j = i + mAppPageCount; i < appList
                .size() && i < j; i++) {
            mList.add(appList.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppItem item = null;
        AppInfo appInfo = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.app_list_item, null);
            item = new AppItem();
            item.mAppIcon = convertView.findViewById(R.id.app_icon);
            item.mAppName = convertView.findViewById(R.id.app_name);
            item.mInstall = convertView.findViewById(R.id.install);

            convertView.setTag(item);
        } else {
            item = (AppItem) convertView.getTag();
        }

        // The saved name is set and the icon cleared first. When the package is installed, its
        // current label and icon replace them.
        PackageInfo pkgInfo = getPackageInfo(appInfo.getPackageName());
        item.mAppName.setText(appInfo.getAppName());
        item.mAppIcon.setImageDrawable(null);
        // 应用未安装时只显示保存的名称
        if (pkgInfo != null) {
            Drawable appIcon = pkgInfo.applicationInfo.loadIcon(pm);
            item.mAppIcon.setImageDrawable(appIcon);
            item.mAppName.setText(pkgInfo.applicationInfo.loadLabel(pm).toString());
        }

        // The button label and colour follow the lock state: red with the unlock text when locked,
        // blue with the add-lock text otherwise; the spaces pad the label.
        if (mHelper.isLockApp(appInfo.getPackageName())) {
            item.mInstall.setText("    " + mActivity.getString(R.string.str_app_unlock) + "    ");
            item.mInstall.setBackgroundDrawable(
                    mActivity.getResources().getDrawable(R.drawable.btn_red_selector));
        } else {
            item.mInstall.setText("    " + mActivity.getString(R.string.str_app_add_lock) + "    ");
            item.mInstall.setBackgroundDrawable(
                    mActivity.getResources().getDrawable(R.drawable.btn_blue_selector));
        }
        item.mInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes mList, which is fixed after construction, so the captured
                // position still points at the same entry when clicked.
                AppInfo lockApp = mList.get(position);
                if (mHelper.isLockApp(lockApp.getPackageName())) {
                    // 从锁定列表中移除
                    mHelper.removeLockApp(lockApp.getPackageName());
                } else {
                    // 添加到锁定列表中
                    mHelper.add(lockApp.getPackageName(), lockApp.getAppName());
                }

                // Re-runs getView, which repaints the button from the changed lock state.
                notifyDataSetChanged();
            }
        });

        // The icon is two thirds of the column width, e.g. 135 gives 90 x 90 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mItemWidth * 2 / 3,
                mItemWidth * 2 / 3);

        item.mAppIcon.setLayoutParams(lp);

        return convertView;
    }

    /**
     * 从包名获取包信息
     * 
     * @param packageName
     * @return 包信息，未安装时为 null
     */
    public PackageInfo getPackageInfo(String packageName) {
        PackageInfo pkgInfo = null;
        try {
            // Flags 0 asks only for basic package data; an uninstalled package throws
            // NameNotFoundException, which is swallowed, leaving null.
            pkgInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return pkgInfo;
    }

    public void setItemWidth(int width) {
        mItemWidth = width;
    }

}
