/*
 * Displays a full-screen, swipeable gallery of images with a row of position dots beneath it. The
 * SafeDialog constructor runs initView, which finds the pager and the dot row, and initData, which
 * creates the image list shared with PhotoAdapter. setImagesAndShow copies the caller's list into
 * that shared list, refreshes the pager, moves to the chosen page, rebuilds the dots and shows the
 * dialog. A swipe fires onPageSelected to recolour dots, and tapping a photo or beside it
 * dismisses the dialog.
 */
package com.tencent.grobot.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.grobot.R;
import com.tencent.grobot.common.HandlerUtils;
import com.tencent.grobot.common.ViewUtils;
import com.tencent.grobot.common.model.BaseNode;
import com.tencent.grobot.ui.ImageBridge;
import com.tencent.grobot.ui.dialog.photoview.OnOutsidePhotoTapListener;
import com.tencent.grobot.ui.dialog.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoBrowsingDialog extends SafeDialog {

    /**
     * These are assigned in initView during the SafeDialog constructor and have no initializers,
     * so they keep those values. curPosition and oldPosition are set back to 0 once this class's
     * own field initializers run.
     */
    private PhotoViewPager photoViewPager;
    private LinearLayout indicatorLayout;
    private LinearLayout ll_permission_hint;
    private ArrayList<BaseNode.PicStyleElement> images;
    private PhotoAdapter photoAdapter;
    private int curPosition = 0;
    private int oldPosition = 0;
    private Timer timer;
    private TimerTask task;
    private PhotoView currentView;

    public PhotoBrowsingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        final Window window = getWindow();
        window.setContentView(R.layout.dialog_photo_browsing);
        window.setBackgroundDrawableResource(R.drawable.dialog_full_bg);
        photoViewPager = window.findViewById(R.id.photoBrowsing);
        indicatorLayout = window.findViewById(R.id.indicator);
        ll_permission_hint = window.findViewById(R.id.ll_permission_hint);
    }

    @Override
    protected void initData() {
        setFullScreen(true);
        images = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        photoViewPager.setAdapter(photoAdapter);
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page index past the end of the list before any dot is touched.
                if (position < images.size()) {
                    updateIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the highlight from the previous dot to the given one. On a swipe from page 0 to page
     * 2, oldPosition becomes 0 and curPosition 2, dot 0 gets indicator_focus and dot 2 gets
     * indicator_normal. Nothing is recoloured if either dot is missing, for example before
     * initIndicate has built them.
     */
    private void updateIndicator(int curPosition) {
        this.oldPosition = this.curPosition;
        this.curPosition = curPosition;
        ImageView oldView = (ImageView) indicatorLayout.getChildAt(oldPosition);
        ImageView newView = (ImageView) indicatorLayout.getChildAt(curPosition);
        if (oldView != null && newView != null) {
            oldView.setImageResource(R.drawable.indicator_focus);
            newView.setImageResource(R.drawable.indicator_normal);
        }
    }

    /**
     * A null or empty list is ignored and the dialog is not shown, as it is when initData never
     * ran. An out-of-range selected value still replaces the list and shows the dialog, but does
     * not move the pager.
     */
    public void setImagesAndShow(List<BaseNode.PicStyleElement> images, int selected) {
        if (images == null || images.size() <= 0 || this.images == null) {
            return;
        }
        // This is stored before the pager moves, so an onPageSelected fired by setCurrentItem sees
        // equal old and new indexes and marks only that dot. initIndicate then redraws every dot.
        curPosition = selected;
        this.images.clear();
        this.images.addAll(images);
        if (photoViewPager != null) {
            // getItemPosition returns POSITION_NONE, so this refresh rebuilds every page from the
            // new list instead of reusing earlier PhotoViews.
            photoAdapter.notifyDataSetChanged();
            if (selected < this.images.size()) {
                photoViewPager.setCurrentItem(selected);
            }
        }
        if (indicatorLayout != null) {
            // Runs after setCurrentItem so that getCurrentItem inside it already reports the
            // selected page.
            initIndicate();
        }
        showCustomDialog();
    }

    /**
     * Builds one 6 dp dot per image, and each dot after the first gets a 15 dp (6 + 9) left gap,
     * so three images give dot, gap, dot, gap, dot. The pager's current page gets indicator_normal
     * and every other dot gets indicator_focus, which matches updateIndicator.
     */
    private void initIndicate() {
        if (images == null || images.size() <= 0) {
            return;
        }
        int dimens = 6;
        indicatorLayout.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView cursorView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewUtils.dip2px(context, dimens),
                    ViewUtils.dip2px(context, dimens));
            if (i != 0) {
                params.leftMargin = ViewUtils.dip2px(context, dimens + 9);
            }
            cursorView.setLayoutParams(params);
            cursorView.setScaleType(ImageView.ScaleType.CENTER);
            cursorView.setImageResource(i == photoViewPager.getCurrentItem() ? R.drawable.indicator_normal : R.drawable.indicator_focus);
            indicatorLayout.addView(cursorView);
        }
    }

    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void dismissCustomDialog() {
        resetTimer();
        super.dismissCustomDialog();
    }

    /**
     * Builds one PhotoView per entry of the shared images list; the view itself is the page key,
     * since isViewFromObject compares the two by identity.
     */
    class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages beyond a shortened list are removed too.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < getCount()) {
                BaseNode.PicStyleElement picElement = images.get(position);
                String url = picElement != null ? picElement.imageUrl : null;
                PhotoView photoView = new PhotoView(context);
                // Both a tap beside the image and a plain click on it close the whole gallery.
                photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                    @Override
                    public void onOutsidePhotoTap(ImageView imageView) {
                        dismissCustomDialog();
                    }
                });
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                });
                ImageBridge.loadImage(context, url, -1, -1, -1, photoView);
                container.addView(photoView);
                return photoView;
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof PhotoView) {
                currentView = (PhotoView) object;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so a new image at an index already shown is redrawn.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class ReportTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the view change is posted to
            // the handler from HandlerUtils.getMainHandler.
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 关闭
                    ll_permission_hint.setVisibility(View.GONE);
                }
            });
        }
    }
}
