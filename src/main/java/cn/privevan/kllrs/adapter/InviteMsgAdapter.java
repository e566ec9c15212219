/*
 * Shows pending friend invitations, one row per Tencent IM user profile, and lets the user accept
 * or reject each. onBindViewHolder fills the avatar, nickname, a gender-specific age badge and the
 * location, then wires two click listeners that call TIMFriendshipManager.addFriendResponse. One
 * loading dialog is shared by every row: it is shown on click and dismissed in the response
 * callback. Accepting also sends a text message to the new friend, and either answer replaces the
 * row's buttons with a status hint. The profile list is held by reference; setUserList and
 * removeItem change it and notify the RecyclerView.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.bumptech.glide.Glide;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InviteMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Created once in the constructor with the adapter's context and reused for every accept or
     * reject request.
     */
    private LoadingDialog loadingDialog;
    public List<TIMUserProfile> userProfileList;
    /**
     * Formats only the four-digit year. The age shown is this year number minus the birth year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

    public InviteMsgAdapter(Context context, List<TIMUserProfile> userProfileList){
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        this.userProfileList = userProfileList;
    }

    /**
     * Swaps in the new list reference and redraws every row, since no per-item change information
     * is available.
     */
    public void setUserList(List<TIMUserProfile> userProfileList) {
        this.userProfileList = userProfileList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_msg, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
        final TIMUserProfile userProfile = userProfileList.get(position);
        // Holders are recycled, so a row that earlier showed an "added" or "rejected" hint must be
        // reset to show the buttons again.
        inviteViewHolder.llOperate.setVisibility(View.VISIBLE);
        inviteViewHolder.tvHint.setVisibility(View.GONE);
        Glide.with(context).load(userProfile.getFaceUrl()).centerCrop().placeholder(R.mipmap.avatar_example2).into(inviteViewHolder.ivAvatar);
        inviteViewHolder.tvNick.setText(userProfile.getNickName());
        if (userProfile.getGender() == TIMFriendGenderType.Female) {
            inviteViewHolder.rlFemale.setVisibility(View.VISIBLE);
            inviteViewHolder.rlMale.setVisibility(View.GONE);
            // Integer division of the birthday by 10000 drops its last four digits, so for a value
            // laid out as year, month, day only the year remains. The age counts calendar years
            // only, ignoring month and day.
            long nowtime = Long.parseLong(sdf.format(new Date()));
            inviteViewHolder.tvFemaleAge.setText(nowtime - (userProfile.getBirthday() / 10000) + "");
        } else {
            // Any gender other than Female, including an unset one, uses the male badge.
            inviteViewHolder.rlFemale.setVisibility(View.GONE);
            inviteViewHolder.rlMale.setVisibility(View.VISIBLE);
            long nowtime = Long.parseLong(sdf.format(new Date()));
            inviteViewHolder.tvMaleAge.setText(nowtime - (userProfile.getBirthday() / 10000) + "");
        }
        // The location is shown when present. A null location clears the text.
        if(userProfile.getLocation() != null){
            inviteViewHolder.tvLocate.setText(userProfile.getLocation());
        } else {
            inviteViewHolder.tvLocate.setText("");
        }
        // The listener captures this position's profile and holder, so the request and the later
        // hint update target the row as it was bound here.
        inviteViewHolder.ivAgree.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                loadingDialog.show();

                TIMFriendAddResponse response = new TIMFriendAddResponse();
                response.setIdentifier(userProfile.getIdentifier());
                // The new friend's remark is set to their current nickname.
                response.setRemark(userProfile.getNickName());
                response.setType(TIMFriendResponseType.AgreeAndAdd);
                TIMFriendshipManager.getInstance().addFriendResponse(response, new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int i, String s) {
                        // The buttons stay visible on failure, so the user can try again.
                        loadingDialog.dismiss();
                        ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                    }
                    @Override
                    public void onSuccess(TIMFriendResult timFriendResult) {
                        loadingDialog.dismiss();
                        // Only a successful status leads to the greeting message and the hint. Any
                        // other status just closes the dialog and leaves the buttons in place.
                        if (timFriendResult.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                            // The greeting goes to a one-to-one conversation keyed by the friend's
                            // identifier.
                            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userProfile.getIdentifier());
                            TIMMessage msg = new TIMMessage();
                            TIMTextElem elem = new TIMTextElem();
                            elem.setText("我已同意您的好友请求");
                            msg.addElement(elem);
                            // The row switches to the "added" hint once this send finishes,
                            // whether it succeeds or fails, since the friend is already added.
                            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int i, String s) {
                                    inviteViewHolder.llOperate.setVisibility(View.GONE);
                                    inviteViewHolder.tvHint.setVisibility(View.VISIBLE);
                                    inviteViewHolder.tvHint.setText("已添加");
                                }
                                @Override
                                public void onSuccess(TIMMessage timMessage) {
                                    inviteViewHolder.llOperate.setVisibility(View.GONE);
                                    inviteViewHolder.tvHint.setVisibility(View.VISIBLE);
                                    inviteViewHolder.tvHint.setText("已添加");
                                }
                            });
                        }
                    }
                });
            }
        });

        inviteViewHolder.ivIgnore.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                loadingDialog.show();
                // The reject response carries only the identifier and type, with no remark.
                TIMFriendAddResponse rejectResponse = new TIMFriendAddResponse();
                rejectResponse.setIdentifier(userProfile.getIdentifier());
                rejectResponse.setType(TIMFriendResponseType.Reject);
                TIMFriendshipManager.getInstance().addFriendResponse(rejectResponse, new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int i, String s) {
                        // A failed reject closes the dialog without a message and keeps the
                        // buttons.
                        loadingDialog.dismiss();
                    }
                    @Override
                    public void onSuccess(TIMFriendResult timFriendResult) {
                        // Unlike the accept path, the result status is not checked: any successful
                        // callback marks the row as rejected.
                        loadingDialog.dismiss();
                        inviteViewHolder.llOperate.setVisibility(View.GONE);
                        inviteViewHolder.tvHint.setVisibility(View.VISIBLE);
                        inviteViewHolder.tvHint.setText("已拒绝");
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return userProfileList.size();
    }

    /**
     * Removes the entry from the held list, which is the same list object the caller passed in,
     * and animates just that row out. The position must be within the list's range, or List.remove
     * throws.
     */
    public void removeItem(int position){
        userProfileList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor, through the
     * matching ViewBinder.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)    RoundImgView   ivAvatar;
        @Bind(R.id.tv_nick)      TextView       tvNick;
        @Bind(R.id.tv_female_age) TextView      tvFemaleAge;
        @Bind(R.id.rl_female)    RelativeLayout rlFemale;
        @Bind(R.id.tv_male_age)  TextView       tvMaleAge;
        @Bind(R.id.rl_male)      RelativeLayout rlMale;
        @Bind(R.id.tv_locate) TextView          tvLocate;
        @Bind(R.id.iv_ignore) ImageView         ivIgnore;
        @Bind(R.id.iv_agree)  ImageView         ivAgree;
        @Bind(R.id.ll_operate) LinearLayout     llOperate;
        @Bind(R.id.tv_hint)    TextView         tvHint;

        public  InviteViewHolder (View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
