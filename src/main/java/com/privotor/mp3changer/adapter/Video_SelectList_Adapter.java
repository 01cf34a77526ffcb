/*
 * Backs a list view of markVideoData items with recycled cells. Each cell shows the video name and
 * an asynchronously loaded thumbnail in a square box half the screen width wide. A tap calls
 * SelectVideoActivity.callIntent with the cell's position. The constructor copies the given list,
 * so later changes to the caller's list do not reach this adapter.
 */
package com.privotor.mp3changer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privotor.mp3changer.Activity.SelectVideoActivity;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.model.markVideoData;
import com.privotor.mp3changer.util.markFileUtils;

import java.util.ArrayList;

public final class Video_SelectList_Adapter extends BaseAdapter {

    Context ctx;
    /**
     * Supplied by the caller, which must have it configured; the adapter never creates its own
     * loader.
     */
    ImageLoader imageLoader = null;
    LayoutInflater inflater;
    ArrayList<markVideoData> videoList;

    public class ViewHolder {
        ImageView img_thumbnail;
        LinearLayout ll_background;
        TextView videoName;
    }

    public Video_SelectList_Adapter(Context ctx, ArrayList<markVideoData> list, ImageLoader imageLoader) {
        this.ctx = ctx;
        this.imageLoader = imageLoader;
        // A fresh copy, so getCount and getView keep seeing the items as they were when the
        // adapter was built.
        this.videoList = new ArrayList<>();
        this.videoList.addAll(list);
        this.inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return this.videoList.size();
    }

    public markVideoData getItem(int position) {
        this.videoList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new cell is inflated only when no recycled view is offered. The holder is kept in the
        // view's tag so recycled cells skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.video_list_item, null);
            holder.videoName = view.findViewById(R.id.tv_videoName);
            holder.img_thumbnail = view.findViewById(R.id.img_thumbnail);
            holder.ll_background = view.findViewById(R.id.ll_background);
            // Width and height both use half the screen width, which makes the cell square. If
            // getScreenWidth returns 1080, each side is 540.
            holder.ll_background.getLayoutParams().height = markFileUtils.getScreenWidth() / 2;
            holder.ll_background.getLayoutParams().width = markFileUtils.getScreenWidth() / 2;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.videoName.setText(this.videoList.get(position).getVideoName());
        // resetViewBeforeLoading clears a recycled cell's old thumbnail before the new one
        // arrives. Images are cached in memory and on disc and downsampled by powers of two. Each
        // load waits 100 ms first, and an empty URI shows the trans color.
        this.imageLoader.displayImage(this.videoList.get(position).getVideoThumbUri(), holder.img_thumbnail, new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.trans).cacheInMemory(true).resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build());
        // The listener is set again on every bind, so a recycled view reports its current
        // position. ctx must be a SelectVideoActivity for the cast to succeed.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SelectVideoActivity) Video_SelectList_Adapter.this.ctx).callIntent(position);
            }
        });
        return view;
    }
}
