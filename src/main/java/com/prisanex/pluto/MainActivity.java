/*
 * Builds the home screen: a ViewPager with one WallpaperListFragment per category read from the
 * category.json asset, plus a dot indicator bound to that pager. On creation it also shows a guide
 * dialog while the "isFirst" flag is unset or true. It runs a DataLoader through the WallpaperDao
 * manager while "copyFinished" in the "app_config" preferences is false. It opens
 * SubscribeActivity when no purchase is active, and the back key shows a promo dialog instead of
 * leaving.
 */
package com.prisanex.pluto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.billing.impl.AdIdHolder;
import app.database.DaoManager;
import app.database.DataLoader;
import app.database.WallpaperDao;
import app.dialog.GuideDialog;
import app.dialog.PromoDialog;
import app.dialog.WallpaperListFragment;
import app.model.ItemInfo;
import app.support.BaseActivity;

import app.log.Analytics;

import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.widget.ViewpagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public CategoryPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The shared preferences in Analytics.prefs are created lazily, so they are filled in here
        // before the first read.
        if (Analytics.prefs == null) {
            Analytics.prefs = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // 是否首次启动应用程序
        if (Boolean.valueOf(Analytics.prefs.getBoolean("isFirst", true))) {
            new GuideDialog().showSafely();
            // 设置非首次启动
            if (Analytics.prefs == null) {
                Analytics.prefs = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            }
            // commit writes synchronously, so later launches read false and take the else branch.
            Analytics.prefs.edit().putBoolean("isFirst", false).commit();
        } else {
            // 显示应用程序
             setContentView(R.layout.activity_main);
        }

        final SharedPreferences preferences = PlutoApplication.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        boolean copyFinished = preferences.getBoolean("copyFinished", false);
        // The default is false, so a first run with no stored flag starts the loader.
        if(!copyFinished) {
            DataLoader loader = new DataLoader(preferences);
            DaoManager.get(WallpaperDao.class).execute(null, loader);
        }

        final ViewPager pager = findViewById(R.id.view_pager);
        adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        adapter.load(loadCategories());
        pager.setAdapter(adapter);

        final ViewpagerIndicator indicator = findViewById(R.id.indicator);
        // Each setter returns the indicator, which allows the chain; selected and unselected dots
        // both get colorAccent.
        indicator.setSmoothScroll(false).setShowDots(true).setRounded(true).setSelectedColor(
                getResources().getColor(R.color.colorAccent)).setUnselectedColor(
                getResources().getColor(R.color.colorAccent)).setDotMargin(-1);
        indicator.setViewPager(pager);

        // Runs after the pager is set up, so the home screen already exists beneath
        // SubscribeActivity.
        if(!AdIdHolder.getInstance().hasActivePurchases()) {
            startActivity(new Intent(this, SubscribeActivity.class));
        }
    }

    /**
     * Keeps two parallel lists in which fragments[i] is the page for categories[i], so getItem,
     * getCount and getPageTitle all index by the same position.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        public List<ItemInfo> categories = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces both lists and then notifies the pager; the passed list is kept by reference as
         * categories, and each item becomes a fragment whose "category" argument is the item's
         * code, e.g. code 3 gives arguments holding category=3.
         */
        void load(List<ItemInfo> categoryInfos) {
            fragments.clear();
            categories.clear();
            categories = categoryInfos;
            for (ItemInfo item : categories) {
                Fragment fragment = new WallpaperListFragment();
                Bundle args = new Bundle();
                args.putInt("category", item.code);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).title;
        }
    }

    /**
     * Parses the asset as a JSON array of objects, taking "category" as the code and "name" as the
     * title, with optInt and optString supplying defaults for missing keys. A JSONException is
     * caught and the list built so far is returned, so an array that fails to parse yields no
     * categories and no pages.
     */
    private List<ItemInfo> loadCategories() {
        List<ItemInfo> categories = new ArrayList<>();
        try {
            String content = Analytics.readAsset("category.json", "utf-8");
            JSONArray categoryArray = new JSONArray(content);
            for (int index = 0; index < categoryArray.length(); index++) {
                JSONObject category = categoryArray.optJSONObject(index);
                ItemInfo item = new ItemInfo();
                category.optInt("group");
                item.code = category.optInt("category");
                item.title = category.optString("name");
                categories.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity is not finished here; other keys
        // go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            new PromoDialog().showSafely();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
