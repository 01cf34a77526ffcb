/*
 * Binds a list of saved video paths to RecyclerView rows. Each row loads a thumbnail from its path
 * and offers play, share and delete. Play stores the path in Utils.playerVideoPath and then either
 * goes through AdShowQue, when a connection is reported, or starts VideoPlayer_Activity directly.
 * Share wraps the file in a FileProvider content URI. Delete confirms in a dialog before removing
 * the file and its row. The list is held by reference, so removals also change the caller's list.
 */
package com.privotor.mp3changer.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.privotor.mp3changer.Activity.VideoPlayer_Activity;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.Utils;

import java.io.File;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {
    /**
     * The same ArrayList object the caller passed in. It is never copied, so videoList.remove here
     * is visible to the caller.
     */
    private ArrayList<String> videoList;
    private Context mContext;
    ConnectionDetector cd;

    public MyCreationAdapter(ArrayList<String> videoList, Context mContext) {
        this.videoList = videoList;
        this.mContext = mContext;
        // Created once per adapter and reused by every play click.
        cd = new ConnectionDetector(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.my_creation_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the image for the file path and shows the launcher icon until the load is
        // done.
        Glide.with(mContext).load(videoList.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.iv_thumb);

        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen path is stored in Utils.playerVideoPath before launch, so the player can
                // read it after either branch.
                Utils.playerVideoPath = videoList.get(position);
                All_Banner_Data.ads_count_Inter = Click_advertise.start_inter1;
                if (cd.isConnectingToInternet()) {
                    // mContext is cast to AppCompatActivity here, so the adapter must be built
                    // with an AppCompatActivity. Any other Context throws ClassCastException on a
                    // connected play click.
                    Intertial_44.AdShowQue(0, mContext, (AppCompatActivity) mContext, VideoPlayer_Activity.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(mContext, VideoPlayer_Activity.class);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the path at the bound position, so the shared file is the one shown in
                // this row.
                share(videoList.get(position));
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile(videoList.get(position), position);
            }
        });
    }

    /**
     * Asks for confirmation first. The list changes only when the path still exists on disk and is
     * deleted, so a missing file, or one that cannot be deleted, leaves the row in place.
     */
    private void deleteFile(String path, int pos) {
        // AlertDialog needs a window token, so mContext has to be an activity for show() to work.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure you want to delete this file ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File f = new File(path);
                if (f.exists() && f.delete()) {
                    // pos is the position captured at bind time. The row is removed only when the
                    // file was deleted.
                    videoList.remove(pos);
                    // Every row is redrawn so the rows after the removed one rebind with their new
                    // positions. For example, with three items, deleting index 1 moves the former
                    // index 2 to index 1.
                    notifyDataSetChanged();
                }
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    @SuppressLint("WrongConstant")
    private void share(String path) {
        // getUriForFile throws IllegalArgumentException unless the path lies in a directory
        // exposed by the provider whose authority is the package name plus ".fileprovider".
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, new File(path).getName());
        // The app's FileProvider gives the file a content URI, which the receiving app may read.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path)));
        // FLAG_GRANT_READ_URI_PERMISSION passes read access for the content URI to whichever app
        // is picked in the chooser.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    @Override
    public int getItemCount() {
        // Follows the live list, so the count drops as soon as a delete removes an entry.
        return videoList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_thumb, iv_play, iv_share, iv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
