/*
 * Shows a list of CastDataPojo items as RecyclerView rows, each with a thumbnail and a play button
 * image, and opens CastHtmlWebViewActivity when a row is tapped. onCreateViewHolder inflates the
 * row layout, and CastDataViewHolder looks up its views once. onBindViewHolder then loads the
 * thumbnail with Glide, hides the name label, picks the play image from the isGames flag and sets
 * a click listener that passes the item's content string. The adapter shares the caller's list and
 * context.
 */
package com.norvinix.casiits.castitadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.norvinix.casiits.R;
import com.norvinix.casiits.castitactivity.CastHtmlWebViewActivity;
import com.norvinix.casiits.castmodel.CastDataPojo;

import java.util.ArrayList;

public class CatItItemDataAdapter extends RecyclerView.Adapter<CatItItemDataAdapter.CastDataViewHolder> {

    /**
     * Used for Glide, drawable lookup and starting the activity; the click handler casts it to
     * Activity, so any other Context fails on tap.
     */
    private Context mCastContextData;
    ArrayList<CastDataPojo> mCastContentDataList;
    private Boolean isGames;


    /**
     * The list is kept by reference, not copied. isGames must not be null because
     * onBindViewHolder unboxes it.
     */
    public CatItItemDataAdapter(ArrayList<CastDataPojo> castContentDataList, Context context, Boolean isGames) {
        this.mCastContentDataList = castContentDataList;
        this.mCastContextData = context;
        this.isGames = isGames;

    }

    @NonNull
    @Override
    public CastDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.castraw_cast_item_data, parent, false);
        return new CastDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CastDataViewHolder holder, int position) {

        try {
            String strThumbnailUrl = mCastContentDataList.get(position).getStrRThumbnail();
            // Any exception while starting the thumbnail load (such as an item without a thumbnail
            // URL) is swallowed, so the rest of the row still binds; the recycled row's old
            // thumbnail is cleared.
            Glide.with(mCastContextData).asBitmap().load(new GlideUrl(strThumbnailUrl)).into(holder.mImageViewGame);
        } catch (Exception ex) {
            // Clearing drops any load still pending for this recycled view, so another item's
            // thumbnail cannot show up late.
            Glide.with(mCastContextData).clear(holder.mImageViewGame);
        }

        try {
            // The label is hidden on every bind, so the item title is never shown in this list.
            holder.mTextGameName.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // isGames is fixed for the whole adapter, so a recycled row never needs the 330x330
        // pixel size reset.
        if (isGames){
            holder.imgPlayBtn.setImageDrawable(ContextCompat.getDrawable(mCastContextData, R.drawable.ic_play_now_btn_img));
            ViewGroup.LayoutParams layoutParams = holder.imgPlayBtn.getLayoutParams();
            // These are raw pixels, not dp, so the button's size on screen changes with display
            // density.
            layoutParams.width = 330;
            layoutParams.height = 330;
            holder.imgPlayBtn.setLayoutParams(layoutParams);
        }else {
            holder.imgPlayBtn.setImageDrawable(ContextCompat.getDrawable(mCastContextData, R.drawable.ic_play_btn_img));
        }

        // A new listener is set on each bind, so a recycled row opens the item it now shows, using
        // the position captured at bind time.
        holder.mLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mCastContextData, CastHtmlWebViewActivity.class);
                // The content string goes under the "link" key; it is null when the JSON item had
                // no Content value.
                intent.putExtra("link",mCastContentDataList.get(position).getStrRContent());
                ((Activity) mCastContextData).startActivity(intent);

            }
        });

    }




    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the caller's changes show only after it notifies the
        // adapter.
        return mCastContentDataList.size();
    }


    class CastDataViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageViewGame,imgPlayBtn;
        public TextView mTextGameName;
        public RelativeLayout mLayoutMain;

        public CastDataViewHolder(@NonNull View itemView) {
            super(itemView);

            // All four ids come from castraw_cast_item_data; a missing id leaves its field null.
            mImageViewGame = itemView.findViewById(R.id.cast_img);
            mTextGameName = itemView.findViewById(R.id.cast_txt_name);

            mLayoutMain = itemView.findViewById(R.id.rcast_el_lay_main);
            imgPlayBtn = itemView.findViewById(R.id.castItbtnImg);
        }
    }

}
