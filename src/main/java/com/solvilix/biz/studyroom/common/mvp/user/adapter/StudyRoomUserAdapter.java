/*
 * RecyclerView adapter over its own list of users. setData replaces the list, appendData adds to
 * the end, and updateItem swaps one row by user id; each sends the matching notify call. Binding
 * loads the avatar, sets the nickname, and asks the StudyRoomService found through ARouter for the
 * follow label. Taps on the row, the avatar and the follow button go to the listener, which must
 * be set before any row is tapped.
 */
package com.solvilix.biz.studyroom.common.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.base.ktx.ViewExtKt;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.router.studyroom.StudyRoomService;

import java.util.ArrayList;
import java.util.List;

/**
 * 自习室用户列表的一行: 头像、昵称、关注按钮 (文字按关注状态)
 */
public class StudyRoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StudyRoomUserAdapterListener {
        void onUserIdClicked(int userId);

        void onUserClicked(StudyRoomUser user);

        void onAvatarClicked(StudyRoomUser user);

        void onFollowClicked(StudyRoomUser user);
    }

    private final Context context;
    private final List<StudyRoomUser> users = new ArrayList<>();
    private StudyRoomUserAdapterListener listener;

    public StudyRoomUserAdapter(Context context) {
        this.context = context;
    }

    public void setListener(StudyRoomUserAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData runs again.
     */
    public void setData(List<StudyRoomUser> data) {
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<StudyRoomUser> data) {
        // For example, with 10 users, appending 5 notifies an insert of 5 rows starting at
        // position 10.
        int start = users.size();
        users.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * 换掉同一个用户 (按 id) 的那一行
     */
    public void updateItem(StudyRoomUser user) {
        // Ids are compared with equals. Only the first match is replaced and notified, and an id
        // not in the list changes nothing.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).user.id.equals(user.user.id)) {
                users.set(i, user);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views are
        // looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.biz_studyroom_item_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final StudyRoomUser user = users.get(position);
        ImageView avatar = holder.itemView.findViewById(R.id.user_avatar);
        ViewExtKt.loadImage(avatar, user.user.avatar);
        ((TextView) holder.itemView.findViewById(R.id.user_nickname)).setText(user.user.nickname);
        TextView follow = holder.itemView.findViewById(R.id.user_follow);
        follow.setText(ARouter.getInstance().navigation(StudyRoomService.class).getStatusString(user.followStatus));
        // Click handlers are set again on each bind, so the lambdas capture this position's user.
        holder.itemView.setOnClickListener(v -> listener.onUserClicked(user));
        avatar.setOnClickListener(v -> listener.onAvatarClicked(user));
        follow.setOnClickListener(v -> listener.onFollowClicked(user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
