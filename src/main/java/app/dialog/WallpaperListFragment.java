/*
 * Fragment that shows wallpaper items in a three-column grid mixed with native ad rows. Pages are
 * read from WallpaperDao through DaoManager with a WallpaperLoadTask; page 0 starts over and later
 * pages pass the last item's update date. The refresh layout's listener is a RefreshListener bound
 * to this fragment, and EventBus wallpaper or purchase events on the main thread reload page 0.
 * The inner adapter owns the item list, and its holders show either a Glide image with live and
 * lock marks or a native ad requested with NativeAdLoadedListener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.billing.impl.AdIdHolder;
import app.database.DaoManager;
import app.database.WallpaperDao;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.prisanex.pluto.R;
import com.prisanex.pluto.entity.WallpaperInfo;
import com.prisanex.pluto.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperListFragment extends Fragment {

    public RefreshLayout refreshLayout;
    public WallpaperAdapter adapter;
    public int category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view.
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, null);

        // A missing category key reads as 0, the Bundle default.
        category = getArguments().getInt("category");
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        adapter = new WallpaperAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The first page is requested as soon as the view and adapter exist, since loadPage reads
        // adapter.items.
        loadPage(0);
        return view;
    }

    /**
     * Page 0 uses a date of 0, while later pages use the update date of the last item in the list:
     * with 30 items loaded, page 1 reads items.get(29). The page number and that date both go to
     * the WallpaperLoadTask.
     */
    public void loadPage(int pageLoaded) {
        long lastItemDate = 0;
        // Both checks matter: an empty list has no last item, and page 0 must ignore whatever is
        // already loaded.
        if (adapter.items.size() != 0 && pageLoaded != 0) {
            lastItemDate = adapter.items.get(adapter.items.size() - 1).getUpdateDate();
        }
        DaoManager.get(WallpaperDao.class)
                .execute(pageLoaded, new WallpaperLoadTask(this, lastItemDate, pageLoaded));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view; refreshLayout stays
        // null until onCreateView runs, which the subscribers below check before reloading.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallpaperUpdateEvent(WallpaperDao.WallpaperEvent event) {
        if (refreshLayout != null) {
            loadPage(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(AdIdHolder.PurchaseEvent e) {
        if (refreshLayout != null)
            loadPage(0);
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

        /**
         * Holds wallpaper and ad rows in display order; loadPage reads its last element to build
         * the next page's date.
         */
        public List<WallpaperInfo> items = new ArrayList<>();

        /**
         * A null list clears the rows. Unlike append, this does not call finishLoading, and
         * neither method notifies the adapter, so whoever calls them has to refresh the
         * RecyclerView.
         */
        public void replaceAll(List<WallpaperInfo> list) {
            if (list == null)
                list = new ArrayList<>();
            this.items.clear();
            this.items.addAll(list);
        }

        /**
         * A null page is ignored entirely, including finishLoading, so the refresh layout's
         * loading state is left as it was.
         */
        public void append(List<WallpaperInfo> list) {
            if (list == null)
                return;
            this.items.addAll(list);
            refreshLayout.finishLoading();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Ad rows report type 1 and wallpaper rows type 0; onCreateViewHolder picks the row
            // layout from that value.
            return items.get(position).mIsAd ? 1 : 0;
        }

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_wallpaper_ad : R.layout.item_wallpaper;
            return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        /**
         * Ad rows reuse a loaded native ad or request one; wallpaper rows load their url and show
         * the video mark for type 1 and the lock while locked.
         */
        @Override
        public void onBindViewHolder(WallpaperViewHolder holder, int position) {
            WallpaperInfo item = items.get(position);
            // The holder records its current item so that a native ad arriving later can check
            // whether the holder still shows it.
            holder.item = item;
            if (item.mIsAd) {
                if (item.mUnifiedNativeAd != null) {
                    holder.bindNativeAd();
                } else {
                    // The loaded ad is stored on the item by NativeAdLoadedListener, so later
                    // binds of this item take the branch above and reuse it instead of loading
                    // again.
                    new AdLoader.Builder(holder.itemView.getContext(), AdConfig.bannerAdUnitId)
                            .forUnifiedNativeAd(new NativeAdLoadedListener(holder, item))
                            .withAdListener(new AdClickListener(holder))
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                }
                // Ad rows stop here, because the image, the live mark and the lock are only set
                // for wallpaper rows.
                return;
            }
            Glide.with(holder.imageView).load(item.getUrl()).into(holder.imageView);
            holder.livePhotoView.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
            holder.adLockView.setVisibility(item.isUnlocked() ? View.GONE : View.VISIBLE);
        }

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView, livePhotoView, adLockView;
            public WallpaperInfo item;
            public UnifiedNativeAdView adView;

            /**
             * Each lookup returns null when the inflated row layout lacks that id. The click
             * listener receives the holder and adapter rather than an item because holders are
             * reused for different positions.
             */
            public WallpaperViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);

                livePhotoView = itemView.findViewById(R.id.live_photo);
                adLockView = itemView.findViewById(R.id.ad_lock);
                adView = itemView.findViewById(R.id.adView);
                itemView.setOnClickListener(new WallpaperClickListener(this, WallpaperAdapter.this));
            }

            /**
             * Requires item.mUnifiedNativeAd to be set. The icon and first image are optional and
             * are left as they were when absent, while the body text is always written.
             */
            public void bindNativeAd() {
                adView.setNativeAd(item.mUnifiedNativeAd);

                ImageView adImageView = itemView.findViewById(R.id.adView_imageView);
                TextView descView = itemView.findViewById(R.id.adView_desc);
                ImageView iconView = itemView.findViewById(R.id.adView_icon);

                if (item.mUnifiedNativeAd.getIcon() != null) {
                    iconView.setImageDrawable(item.mUnifiedNativeAd.getIcon().getDrawable());
                }
                if (item.mUnifiedNativeAd.getImages() != null && item.mUnifiedNativeAd.getImages().size() > 0) {
                    adImageView.setImageDrawable(item.mUnifiedNativeAd.getImages().get(0).getDrawable());
                }
                descView.setText(item.mUnifiedNativeAd.getBody());
                // The image serves as both the click-confirming view and the call-to-action view,
                // so taps on the picture are treated as ad clicks.
                adView.setClickConfirmingView(adImageView);
                adView.setCallToActionView(adImageView);
            }
        }
    }
}
