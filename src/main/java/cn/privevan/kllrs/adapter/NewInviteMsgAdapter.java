/*
 * Backs an AdapterView with pending friend requests, one TIMUserProfile per row, and lets the user
 * accept or reject each one. getView reuses rows through a holder kept in the view's tag, draws
 * the avatar, nickname, gender badge with age, and location, then attaches two click handlers.
 * Accepting sends an AgreeAndAdd response through TIMFriendshipManager; on a success status it
 * also sends a text message in the C2C conversation, and the row then switches to its added hint.
 * Rejecting sends a Reject response and switches the row to its rejected hint.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class NewInviteMsgAdapter extends BaseAdapter {

	private Context                 context;
	/**
	 * Public and replaced by setUserList; getCount reads its size, so it must not be null.
	 */
	public List<TIMUserProfile>    userProfileList;
	/**
	 * Created once and shared by all rows; each click shows it and the matching response callback
	 * dismisses it.
	 */
	private LoadingDialog           loadingDialog;
	/**
	 * Formats only the current four-digit year, which getView parses as a long for the age figure.
	 */
	private SimpleDateFormat        sdf = new SimpleDateFormat("yyyy");

	public NewInviteMsgAdapter(Context context, List<TIMUserProfile> userList) {
		this.context = context;
		this.userProfileList = userList;
		loadingDialog = new LoadingDialog(context);
	}

	/**
	 * Stores the caller's list reference without copying and redraws through notifyDataSetChanged.
	 */
	public void setUserList(List<TIMUserProfile> list) {
		this.userProfileList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return userProfileList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the profile; code needing the profile reads
		// userProfileList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewInviteMsgViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_msg, null);
			holder = new NewInviteMsgViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewInviteMsgViewHolder) convertView.getTag();
		}

		final TIMUserProfile userProfile = userProfileList.get(position);
		// A recycled row may still show an earlier accept or reject hint, so each bind restores
		// the buttons and hides the hint.
		holder.llOperate.setVisibility(View.VISIBLE);
		holder.tvHint.setVisibility(View.GONE);

		Glide.with(context).load(userProfile.getFaceUrl()).centerCrop().placeholder(R.mipmap.avatar_example2).into
				(holder.ivAvatar);
		holder.tvNick.setText(userProfile.getNickName());
		if (userProfile.getGender() == TIMFriendGenderType.Female) {
			holder.rlFemale.setVisibility(View.VISIBLE);
			holder.rlMale.setVisibility(View.GONE);
			// The division runs before the subtraction. getBirthday()/10000 drops the last four
			// digits (12345678 becomes 1234), and that result is subtracted from the parsed year.
			long nowtime = Long.parseLong(sdf.format(new Date()));
			holder.tvFemaleAge.setText("" + (nowtime - userProfile.getBirthday() / 10000));
		} else {
			holder.rlFemale.setVisibility(View.GONE);
			holder.rlMale.setVisibility(View.VISIBLE);
			long nowtime = Long.parseLong(sdf.format(new Date()));
			holder.tvMaleAge.setText("" + (nowtime - userProfile.getBirthday() / 10000));
		}
		// A null location clears the text view.
		if (userProfile.getLocation() != null) {
			holder.tvLocate.setText(userProfile.getLocation());
		} else {
			holder.tvLocate.setText("");
		}
		// Captured by the callbacks below, which run after getView returns and update this
		// holder's views.
		final NewInviteMsgViewHolder finalHolder = holder;
		holder.ivAgree.setOnClickListener(new ViewListener() {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				loadingDialog.show();
				TIMFriendAddResponse timFriendAddResponse = new TIMFriendAddResponse();
				timFriendAddResponse.setIdentifier(userProfile.getIdentifier());
				timFriendAddResponse.setRemark(userProfile.getNickName());
				timFriendAddResponse.setType(TIMFriendResponseType.AgreeAndAdd);
				TIMFriendshipManager.getInstance().addFriendResponse(timFriendAddResponse, new
						TIMValueCallBack<TIMFriendResult>() {
							@Override
							public void onError(int i, String s) {
								// A failed accept shows an error toast and leaves the buttons
								// visible.
								loadingDialog.dismiss();
								ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
							}

							@Override
							public void onSuccess(TIMFriendResult timFriendResult) {
								loadingDialog.dismiss();
								// Any other result status dismisses the dialog but leaves the
								// buttons in place and sends no message.
								if(timFriendResult.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC){
									// The confirmation goes into the one-to-one conversation keyed
									// by the requester's identifier.
									TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType
											.C2C, userProfile.getIdentifier());
									TIMMessage timMessage = new TIMMessage();
									TIMTextElem timTextElem = new TIMTextElem();
									timTextElem.setText("我已同意您的好友请求");
									timMessage.addElement(timTextElem);
									// The row switches to the added state whether or not the
									// confirmation message is delivered, since the friendship was accepted.
									conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
										@Override
										public void onError(int i, String s) {
											finalHolder.llOperate.setVisibility(View.GONE);
											finalHolder.tvHint.setVisibility(View.VISIBLE);
											finalHolder.tvHint.setText("已添加");
										}

										@Override
										public void onSuccess(TIMMessage timMessage) {
											finalHolder.llOperate.setVisibility(View.GONE);
											finalHolder.tvHint.setVisibility(View.VISIBLE);
											finalHolder.tvHint.setText("已添加");
										}
									});
								}

							}
						});

			}
		});

		holder.ivIgnore.setOnClickListener(new ViewListener() {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				loadingDialog.show();
				TIMFriendAddResponse timFriendAddResponse = new TIMFriendAddResponse();
				timFriendAddResponse.setIdentifier(userProfile.getIdentifier());
				// No remark is set for a rejection, unlike the accept path.
				timFriendAddResponse.setType(TIMFriendResponseType.Reject);
				TIMFriendshipManager.getInstance().addFriendResponse(timFriendAddResponse, new
						TIMValueCallBack<TIMFriendResult>() {
					@Override
					public void onError(int i, String s) {
						// On failure only the dialog is dismissed; the buttons stay and nothing is
						// shown to the user.
						loadingDialog.dismiss();
					}

					@Override
					public void onSuccess(TIMFriendResult timFriendResult) {
						loadingDialog.dismiss();
						finalHolder.llOperate.setVisibility(View.GONE);
						finalHolder.tvHint.setVisibility(View.VISIBLE);
						finalHolder.tvHint.setText("已拒绝");
					}
				});
			}
		});

		return convertView;
	}

	/**
	 * Its fields have package access so the ViewBinder in this package can assign them.
	 */
	class NewInviteMsgViewHolder {
		@Bind(R.id.ll_main)
		LinearLayout      llMain;
		@Bind(R.id.iv_avatar)
		RoundImgView      ivAvatar;
		@Bind(R.id.tv_nick)
		TextView          tvNick;
		@Bind(R.id.tv_female_age)
		TextView          tvFemaleAge;
		@Bind(R.id.rl_female)
		RelativeLayout    rlFemale;
		@Bind(R.id.tv_male_age)
		TextView          tvMaleAge;
		@Bind(R.id.rl_male)
		RelativeLayout    rlMale;
		@Bind(R.id.tv_locate)
		TextView          tvLocate;
		@Bind(R.id.iv_ignore)
		ImageView         ivIgnore;
		@Bind(R.id.iv_agree)
		ImageView         ivAgree;
		@Bind(R.id.ll_operate)
		LinearLayout      llOperate;
		@Bind(R.id.tv_hint)
		TextView          tvHint;

		public NewInviteMsgViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
