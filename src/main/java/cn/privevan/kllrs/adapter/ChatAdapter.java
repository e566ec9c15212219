/*
 * Renders a one-to-one chat as RecyclerView rows built from instant-messaging messages, in reverse
 * list order: display position 0 shows the last entry of msgList. getItemViewType picks a gift
 * row, an own row or an other-party row from each message's first element, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills in text, invite, image or voice content,
 * picks the bubble background through setPop and decides the time header through showTime. Every
 * row shares the two flag fields, so starting one voice clip resets the playing icon of the bubble
 * tapped before it. Invite taps join a room through the API manager built in the constructor.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.ui.ImageLargeActivity;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.FileUtil;
import cn.privevan.kllrs.utils.MediaManager;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the caller's message list by reference, so whoever changes that list must notify the
 * adapter. The two profiles supply avatars for every row and the user's own nickname for gift
 * rows.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_SELF and TYPE_ANOTHER as a gift row.
     */
    public static final int TYPE_SELF = 1;
    public static final int TYPE_ANOTHER = 2;
    public static final int TYPE_GIFT = 3;

    /**
     * Both use the default locale: sdf1 formats timestamps under a day old, sdf2 those a week old
     * or older (see parseTime).
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Every position-based method reads this back to front: position p reads msgList.get(size - p
     * - 1).
     */
    private List<TIMMessage> msgList;
    private Context context;
    private TIMUserProfile selfUserProfile, anotherUserProfile;

    private ApiManager apiManager;

    /**
     * Views of the voice bubble tapped most recently, in either row type. Both are set together,
     * so a non-null gif flag implies a non-null image flag.
     */
    private GifImageView gifImageViewFlag;
    private ImageView imageViewFlag;

    /**
     * Both profiles are dereferenced on every bind of their row type, and selfUserProfile's
     * nickname on gift rows too, so neither may be null.
     */
    public ChatAdapter(Context context, List<TIMMessage> msgList, TIMUserProfile selfUserProfile, TIMUserProfile anotherUserProfile) {
        this.context = context;
        this.msgList = msgList;
        this.selfUserProfile = selfUserProfile;
        this.anotherUserProfile = anotherUserProfile;
        // One API manager per adapter, used only by the invite click handler to join a room by id.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself; each holder
     * binds its views in its constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TYPE_SELF) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_self, parent, false);
            holder = new SelfChatViewHolder(view);
        } else if(viewType == TYPE_ANOTHER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_other, parent, false);
            holder = new OtherChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_gift, parent, false);
            holder = new GiftViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the display position to the reversed list index: with 5 messages, position 0 reads
        // index 4 and position 4 reads index 0.
        final TIMMessage message = msgList.get(getItemCount() - position - 1);
        TIMElem elem;
        TIMElemType elemType;
        // getItemViewType is computed again here, so the holder cast below matches the layout
        // inflated for the same type.
        if(getItemViewType(position) == TYPE_ANOTHER) {
            final OtherChatViewHolder otherViewHolder = (OtherChatViewHolder) holder;
            // Every other-party row shows the peer's avatar, whatever the message content.
            Glide.with(context).load(anotherUserProfile.getFaceUrl()).centerCrop().placeholder(R.mipmap.avatar_example2).into(otherViewHolder.ivChatAvatar);
            // Elements are visited in order. Text and custom content are drawn only from element
            // 0, while image and sound elements at any index overwrite the row, so the last such
            // element wins.
            for (int i = 0; i < message.getElementCount(); i++) {
                elem = message.getElement(i);
                elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    if(i == 0) {
                        // The colour is reset to black because a recycled holder may still carry
                        // the invite blue, or the white that setPop sets for dark bubbles.
                        otherViewHolder.tvText.setTextColor(Color.rgb(0, 0, 0));
                        setPop(otherViewHolder.tvText, ChatAdapter.TYPE_ANOTHER, message);
                        otherViewHolder.rl_other_chat_msg.setVisibility(View.GONE);
                        otherViewHolder.tvText.setVisibility(View.VISIBLE);
                        otherViewHolder.rlChatOtherSound.setVisibility(View.GONE);
                        otherViewHolder.tvText.setText(((TIMTextElem) elem).getText());
                        otherViewHolder.tvText.setClickable(false);
                    }
                } else if (elemType == TIMElemType.Custom) {
                    if(i == 0) {
                        otherViewHolder.tvText.setTextColor(Color.rgb(0, 0, 0));
                        setPop(otherViewHolder.tvText, ChatAdapter.TYPE_ANOTHER, message);
                        otherViewHolder.rl_other_chat_msg.setVisibility(View.GONE);
                        otherViewHolder.tvText.setVisibility(View.VISIBLE);
                        otherViewHolder.rlChatOtherSound.setVisibility(View.GONE);
                        // Custom payloads are comma-separated text. An invite reads like
                        // "invite,1234", where the second field is the room id passed to
                        // joinRoomById.
                        String[] datas = (new String(((TIMCustomElem) elem).getData())).split(",");
                        // datas[0] always exists after split, so only the room id field needs the
                        // length check.
                        if("invite".equals(datas[0]) && datas.length > 1) {
                            otherViewHolder.tvText.setText("我创建了游戏房间, 快来和我一起游戏吧~,房间号:" + datas[1] + "[点击此消息加入游戏房间]");
                            otherViewHolder.tvText.setTextColor(Color.rgb(117, 177, 209));
                            // The listener captures datas, so a tap joins the room id of the
                            // message bound at that time; a later bind with a non-invite payload
                            // removes the listener below.
                            otherViewHolder.tvText.setOnClickListener(new ViewListener() {
                                @Override
                                public void onClick(View v) {
                                    super.onClick(v);
                                    // The request from joinRoomById is handed to processResult,
                                    // and onResult below handles the RoomBean it yields.
                                    new TestResponseProcess3<RoomBean>(ChatAdapter.this.context) {
                                        @Override
                                        public void onResult(RoomBean o) {
                                            // A null id in the response is treated as an expired
                                            // room and shown as an error toast instead of opening
                                            // the game screen.
                                            if(o.getId() != null) {
                                                // GameRoomActivity receives the battle id, group id,
                                                // room id and room type from the join response.
                                                Intent intent = new Intent(ChatAdapter.this.context, GameRoomActivity.class);
                                                intent.putExtra("battle_id", o.getBattle_id());
                                                intent.putExtra("tim_room_id", o.getTenim_group_id());
                                                intent.putExtra("room_id", o.getId());
                                                intent.putExtra("room_type", o.getType());
                                                ChatAdapter.this.context.startActivity(intent);
                                            } else {
                                                ShowToast.shortTime("该房间已失效", MyToast.ToastType.ERROR);
                                            }
                                        }
                                    }.processResult(ChatAdapter.this.apiManager.joinRoomById(datas[1]));
                                }
                            });
                        } else {
                            // Non-invite custom payloads render as an empty bubble, and the
                            // listener is removed so that a recycled invite row stops reacting to
                            // taps.
                            otherViewHolder.tvText.setText("");
                            otherViewHolder.tvText.setOnClickListener(null);
                            otherViewHolder.tvText.setClickable(false);
                        }
                    }
                } else if (elemType == TIMElemType.Image) {
                    final TIMImageElem e = (TIMImageElem) elem;
                    // Image rows take their bubble style from setPop on the image container and
                    // hide the text and voice parts.
                    setPop(otherViewHolder.rl_other_chat_msg, ChatAdapter.TYPE_ANOTHER, message);
                    otherViewHolder.tvText.setVisibility(View.GONE);
                    otherViewHolder.rl_other_chat_msg.setVisibility(View.VISIBLE);
                    otherViewHolder.rlChatOtherSound.setVisibility(View.GONE);
                    // The drawable is cleared and the message is stored as the tag, so a late
                    // download for an earlier message can be recognised and dropped.
                    otherViewHolder.ivOtherMsg.setImageDrawable(null);
                    otherViewHolder.ivOtherMsg.setTag(message);
                    ((TIMImageElem) elem).getImageList().get(0).getImage(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            // The first image-list entry is fetched asynchronously; this tag check
                            // drops the bytes if the holder has since been rebound to another
                            // message. Download errors leave the image empty.
                            if (otherViewHolder.ivOtherMsg.getTag() != message) {
                                return;
                            }
                            // Decodes the whole byte array at full size.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            otherViewHolder.ivOtherMsg.setImageDrawable(new BitmapDrawable(bitmap));
                        }
                    });
                    otherViewHolder.ivOtherMsg.setClickable(true);
                    otherViewHolder.ivOtherMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The large-image viewer gets one URL, the third image-list entry, at
                            // position 0 with an empty user id.
                            List<String> urls = new ArrayList<>();
                            urls.add(e.getImageList().get(2).getUrl());
                            Intent intent0 = new Intent(context, ImageLargeActivity.class);
                            intent0.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent0.putExtra("userId", "");
                            intent0.putExtra("position", 0);
                            context.startActivity(intent0);
                        }
                    });
                } else if (elemType == TIMElemType.Sound) {
                    // Voice bubbles get their style on the inner pop container, whose width
                    // changeSoundLength then sets from the clip length.
                    setPop(otherViewHolder.rlChatOtherSoundPop, ChatAdapter.TYPE_ANOTHER, message);
                    otherViewHolder.tvText.setVisibility(View.GONE);
                    otherViewHolder.rl_other_chat_msg.setVisibility(View.GONE);
                    otherViewHolder.rlChatOtherSound.setVisibility(View.VISIBLE);
                    final TIMSoundElem soundElem = (TIMSoundElem) elem;
                    // The duration is shown as whole seconds followed by two apostrophes, e.g. 7
                    // becomes 7''.
                    otherViewHolder.tvChatOtherSoundSecond.setText(new Long(soundElem.getDuration()).intValue() + "''");
                    changeSoundLength(otherViewHolder.rlChatOtherSoundPop, new Long(soundElem.getDuration()).intValue());
                    // The message's custom int serves as the played flag: 0 shows the unread dot,
                    // and the click handler sets it to 1 once the clip has been fetched.
                    if(message.getCustomInt() == 0) {
                        otherViewHolder.ivChatOtherUnread.setVisibility(View.VISIBLE);
                    } else {
                        otherViewHolder.ivChatOtherUnread.setVisibility(View.GONE);
                    }
                    otherViewHolder.rlChatOtherSoundPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reverts the bubble tapped before, possibly in another row, to its
                            // static icon before this one becomes the tracked pair.
                            if(gifImageViewFlag != null) {
                                gifImageViewFlag.setVisibility(View.GONE);
                                imageViewFlag.setVisibility(View.VISIBLE);
                            }
                            gifImageViewFlag = otherViewHolder.gifChatOtherSound;
                            imageViewFlag = otherViewHolder.ivChatOtherSound;
                            // Clips from the other party are always fetched as bytes. Errors are
                            // ignored and leave the unread dot and the icon unchanged.
                            soundElem.getSound(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onError(int i, String s) {

                                }
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    // Marks the message as played in memory, so the unread dot
                                    // stays hidden when this row is bound again.
                                    message.setCustomInt(1);
                                    otherViewHolder.ivChatOtherUnread.setVisibility(View.GONE);
                                    otherViewHolder.ivChatOtherSound.setVisibility(View.GONE);
                                    otherViewHolder.gifChatOtherSound.setVisibility(View.VISIBLE);
                                    // The gif shows from the start of playback until the
                                    // completion listener restores the static icon.
                                    MediaManager.playByteSound(context, bytes, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            otherViewHolder.gifChatOtherSound.setVisibility(View.GONE);
                                            otherViewHolder.ivChatOtherSound.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
            // The time header is decided after the content, from the timestamps of this row and
            // the row at the previous position.
            showTime(otherViewHolder.tvTime, position);
        } else if (getItemViewType(position) == TYPE_SELF){
            final SelfChatViewHolder selfViewHolder = (SelfChatViewHolder) holder;
            Glide.with(context).load(selfUserProfile.getFaceUrl()).centerCrop().placeholder(R.mipmap.avatar_example2).into(selfViewHolder.ivChatAvatar);
            for (int i = 0; i < message.getElementCount(); i++) {
                elem = message.getElement(i);
                elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    if(i == 0) {
                        // Restores the text colours captured in the holder constructor, undoing
                        // any white that setPop set for a dark bubble.
                        selfViewHolder.tvText.setTextColor(selfViewHolder.defaultTextColor);
                        setPop(selfViewHolder.tvText, ChatAdapter.TYPE_SELF, message);
                        selfViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                        selfViewHolder.tvText.setVisibility(View.VISIBLE);
                        selfViewHolder.rlChatSelfSound.setVisibility(View.GONE);
                        selfViewHolder.tvText.setText(((TIMTextElem) elem).getText());
                        selfViewHolder.tvText.setClickable(false);
                    }
                } else if (elemType ==  TIMElemType.Custom) {
                    if(i == 0) {
                        selfViewHolder.tvText.setTextColor(selfViewHolder.defaultTextColor);
                        setPop(selfViewHolder.tvText, ChatAdapter.TYPE_SELF, message);
                        selfViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                        selfViewHolder.tvText.setVisibility(View.VISIBLE);
                        selfViewHolder.rlChatSelfSound.setVisibility(View.GONE);
                        String[] datas = (new String(((TIMCustomElem) elem).getData())).split(",");
                        // Own invites show the room number without the tap hint and get no click
                        // listener here.
                        if("invite".equals(datas[0]) && datas.length > 1) {
                            selfViewHolder.tvText.setText("我创建了游戏房间, 快来和我一起游戏吧~,房间号:" + datas[1]);
                        } else {
                            selfViewHolder.tvText.setText("");
                        }
                        selfViewHolder.tvText.setClickable(false);
                    }
                } else if (elemType == TIMElemType.Image) {
                    selfViewHolder.tvText.setVisibility(View.GONE);
                    selfViewHolder.rlChatSelfMsg.setVisibility(View.VISIBLE);
                    selfViewHolder.rlChatSelfSound.setVisibility(View.GONE);
                    // Unlike the other-party branch, visibility is set before setPop; both orders
                    // give the same result because this overload only changes the background.
                    setPop(selfViewHolder.rlChatSelfMsg, ChatAdapter.TYPE_SELF, message);
                    final TIMImageElem e = (TIMImageElem) elem;
                    selfViewHolder.ivSelfMsg.setImageDrawable(null);
                    selfViewHolder.ivSelfMsg.setTag(message);
                    ((TIMImageElem) elem).getImageList().get(0).getImage(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int i, String s) {
                        }
                        @Override
                        public void onSuccess(byte[] bytes) {
                            // Same stale-tag guard as for other-party images; here the bitmap is
                            // set directly rather than wrapped in a drawable.
                            if (selfViewHolder.ivSelfMsg.getTag() != message) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            selfViewHolder.ivSelfMsg.setImageBitmap(bitmap);
                        }
                    });
                    selfViewHolder.ivSelfMsg.setClickable(true);
                    selfViewHolder.ivSelfMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> urls = new ArrayList<>();
                            // Opens the third image-list entry, as for other-party images.
                            urls.add(e.getImageList().get(2).getUrl());
                            Intent intent0 = new Intent(context, ImageLargeActivity.class);
                            intent0.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent0.putExtra("userId", "");
                            intent0.putExtra("position", 0);
                            context.startActivity(intent0);
                        }
                    });
                } else if (elemType == TIMElemType.Sound) {
                    setPop(selfViewHolder.rlChatSelfSoundPop, ChatAdapter.TYPE_SELF, message);
                    selfViewHolder.tvText.setVisibility(View.GONE);
                    selfViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                    selfViewHolder.rlChatSelfSound.setVisibility(View.VISIBLE);
                    final TIMSoundElem soundElem = (TIMSoundElem) elem;
                    selfViewHolder.tvChatSelfSoundSecond.setText(new Long(soundElem.getDuration()).intValue() + "''");
                    changeSoundLength(selfViewHolder.rlChatSelfSoundPop, new Long(soundElem.getDuration()).intValue());
                    // Own voice clips have no unread marker and never read or write the custom
                    // int.
                    selfViewHolder.rlChatSelfSoundPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(gifImageViewFlag != null) {
                                gifImageViewFlag.setVisibility(View.GONE);
                                imageViewFlag.setVisibility(View.VISIBLE);
                            }
                            // Tracking this pair lets the next tap on any voice bubble reset this
                            // one's icon.
                            gifImageViewFlag = selfViewHolder.gifChatSelfSound;
                            imageViewFlag = selfViewHolder.ivChatSelfSound;
                            // Plays from soundElem.getPath() when the audio cache directory
                            // resolves to a non-empty path and that file exists. Otherwise the
                            // clip is fetched and played from bytes.
                            if(FileUtil.getPhotoCacheDir(context, Environment.getExternalStorageDirectory() + "/lrs_audios") != null && !FileUtil.getPhotoCacheDir(context, Environment.getExternalStorageDirectory() + "/lrs_audios").equals("")
                                    && soundElem.getPath() != null && new File(soundElem.getPath()).exists()) {
                                selfViewHolder.ivChatSelfSound.setVisibility(View.GONE);
                                selfViewHolder.gifChatSelfSound.setVisibility(View.VISIBLE);
                                // Local playback shows the gif until completion, the same as the
                                // byte path below.
                                MediaManager.playLocalSound(soundElem.getPath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        selfViewHolder.gifChatSelfSound.setVisibility(View.GONE);
                                        selfViewHolder.ivChatSelfSound.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                // Used when no local file is usable: fetches the clip bytes and
                                // plays them as for an incoming message.
                                soundElem.getSound(new TIMValueCallBack<byte[]>() {
                                    @Override
                                    public void onError(int i, String s) {
                                    }
                                    @Override
                                    public void onSuccess(byte[] bytes) {
                                        selfViewHolder.ivChatSelfSound.setVisibility(View.GONE);
                                        selfViewHolder.gifChatSelfSound.setVisibility(View.VISIBLE);
                                        MediaManager.playByteSound(context, bytes, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                selfViewHolder.gifChatSelfSound.setVisibility(View.GONE);
                                                selfViewHolder.ivChatSelfSound.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
            showTime(selfViewHolder.tvTime, position);
        } else {
            // Gift rows show no avatar and no time header.
            final GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            for (int i = 0; i < message.getElementCount(); i++) {
                elem = message.getElement(i);
                elemType = elem.getType();
                if(elemType == TIMElemType.Custom) {
                    // A gift payload needs at least five fields, e.g. "gift,<image url>,3,A,B":
                    // image URL, count, sender nickname and recipient nickname.
                    String[] datas = (new String(((TIMCustomElem) elem).getData())).split(",");
                    if(datas.length > 4) {
                        if("gift".equals(datas[0])) {
                            Glide.with(context).load(datas[1]).fitCenter().into(giftViewHolder.ivGift);
                            giftViewHolder.tvGiftNum.setText(datas[2]);
                            // If the sender field equals the user's own nickname, the label reads
                            // own name gives to datas[4]; otherwise it reads sender gives to own
                            // name, so datas[4] is shown only for the user's own gifts.
                            if(selfUserProfile.getNickName().equals(datas[3])) {
                                giftViewHolder.tvGiftFrom.setText(selfUserProfile.getNickName() + "送给" + datas[4]);
                            } else {
                                giftViewHolder.tvGiftFrom.setText(datas[3] + "送给" + selfUserProfile.getNickName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a clip length in seconds to one of three bubble widths: up to 3 s gives 50 dp, 4 to 8 s
     * gives 100 dp, 9 s or more gives 150 dp. Every int falls into exactly one branch, so zero and
     * negative lengths get 50 dp. Example: 6 fails the first test, passes the second and yields
     * 100 dp.
     */
    private void changeSoundLength(RelativeLayout rlChatSelfSoundPop, int soundSecond) {
        // The existing layout params are edited and then set back, which makes the view lay itself
        // out again.
        ViewGroup.LayoutParams layoutParams = rlChatSelfSoundPop.getLayoutParams();
        if(soundSecond <= 3) {
            layoutParams.width = DensityUtil.dip2px(context, 50);
        } else if(soundSecond <= 8){
            layoutParams.width = DensityUtil.dip2px(context, 100);
        } else if(soundSecond >= 9){
            layoutParams.width = DensityUtil.dip2px(context, 150);
        }
        rlChatSelfSoundPop.setLayoutParams(layoutParams);
    }

    /**
     * Decides whether a row shows its time header. Position 0 always does; any other row compares
     * its own timestamp with that of the previous position, read at list index size - position,
     * and shows the header only when the gap exceeds two minutes.
     */
    public void showTime(TextView target, int position) {
        if(position == 0) {
            target.setVisibility(View.VISIBLE);
            // Timestamps are in seconds and are multiplied by 1000 for Date; position 0 maps to
            // the last list entry.
            target.setText(parseTime(msgList.get(msgList.size() - 1).timestamp() * 1000));
        } else {
            long preTime = msgList.get(msgList.size() - position).timestamp() * 1000;
            long thisTime = msgList.get(msgList.size() - position - 1).timestamp() * 1000;
            // Example: previous at 1000 s and this at 1130 s gives 130000 ms > 120000, so the
            // header shows; a gap of exactly 120 s hides it.
            if(thisTime - preTime > (120 * 1000)) {
                target.setVisibility(View.VISIBLE);
                target.setText(parseTime(thisTime));
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats a millisecond timestamp relative to now: under 24 hours old as HH:mm, under 7 days
     * old as whole days followed by the days-ago suffix, otherwise as yyyy/MM/dd. Integer division
     * truncates the days, so 36 hours shows 1. A future timestamp has a negative age and shows as
     * HH:mm.
     */
    public String parseTime(long timestamp) {
        long tmp = new Date().getTime() - timestamp;
        // 7 * 24 * 60 * 60 * 1000 is 604800000, still inside int range, so the constant products
        // do not overflow.
        return (tmp < 24 * 60 * 60 * 1000) ? sdf1.format(new Date(timestamp)) : (tmp < (7 * 24 * 60 * 60 * 1000)) ? (tmp / (24 * 60 * 60 * 1000) + "天前") : sdf2.format(new Date(timestamp));
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * Chooses the type from element 0 of the reverse-indexed message. A custom element whose first
     * comma field is gift gives TYPE_GIFT; otherwise isSelf picks own or other. Every message must
     * have at least one element. A gift the user sent still renders as a gift row, not an own row.
     */
    @Override
    public int getItemViewType(int position) {
        return (msgList.get(msgList.size() - position - 1).getElement(0).getType() == TIMElemType.Custom && "gift".equals((new String(((TIMCustomElem) msgList.get(msgList.size() - position - 1).getElement(0)).getData())).split(",")[0])) ? TYPE_GIFT : (msgList.get(msgList.size() - position - 1).isSelf() ? TYPE_SELF : TYPE_ANOTHER);
    }

    /**
     * tim textelem 弹球设置
     */
    public void setPop(TextView textView, int type, TIMMessage message) {
        // The bubble style comes from an optional element 1 holding JSON with an int chat_pop. If
        // element 1 is absent or not custom, if chat_pop is -1, or if any exception occurs while
        // parsing or resolving, the default bubble for the row type is used.
        if(message.getElementCount() > 1) {
            if (message.getElement(1).getType() == TIMElemType.Custom) {
                String s = new String(((TIMCustomElem) message.getElement(1)).getData());
                try {
                    // getInt throws when the key is missing or not numeric, which lands in the
                    // default-bubble catch below.
                    int pop = new JSONObject(s).getInt("chat_pop");
                    if(pop == -1) {
                        // A type other than TYPE_SELF and TYPE_ANOTHER leaves the background
                        // unchanged in every branch.
                        if(type == ChatAdapter.TYPE_SELF) {
                            textView.setBackgroundResource(R.drawable.bg_chat_self_pop);
                        } else if(type == ChatAdapter.TYPE_ANOTHER) {
                            textView.setBackgroundResource(R.drawable.bg_chat_other_pop);
                        }
                    } else {
                        if(type == ChatAdapter.TYPE_SELF) {
                            if(CheckDarkUtil.chatPopIsDark(pop)) {
                                // -1 is the colour int 0xFFFFFFFF, opaque white, used for text on
                                // dark bubbles; callers reset the colour on the next bind.
                                textView.setTextColor(-1);
                            }
                            // Bubble drawables are looked up by name with pop offset by one, so
                            // chat_pop 0 picks right_2_1 for own rows and use_2_1 for the peer's
                            // rows.
                            textView.setBackgroundResource(ResourceUtil.getDrawableResId(context, "right_2_" + (pop + 1)));
                        } else if(type == ChatAdapter.TYPE_ANOTHER) {
                            if(CheckDarkUtil.chatPopIsDark(pop)) {
                                textView.setTextColor(-1);
                            }
                            textView.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_2_" + (pop + 1)));
                        }
                    }
                } catch (Exception e) {
                    if(type == ChatAdapter.TYPE_SELF) {
                        textView.setBackgroundResource(R.drawable.bg_chat_self_pop);
                    } else if(type == ChatAdapter.TYPE_ANOTHER) {
                        textView.setBackgroundResource(R.drawable.bg_chat_other_pop);
                    }
                }
            } else {
                if(type == ChatAdapter.TYPE_SELF) {
                    textView.setBackgroundResource(R.drawable.bg_chat_self_pop);
                } else if(type == ChatAdapter.TYPE_ANOTHER) {
                    textView.setBackgroundResource(R.drawable.bg_chat_other_pop);
                }
            }
        } else {
            if(type == ChatAdapter.TYPE_SELF) {
                textView.setBackgroundResource(R.drawable.bg_chat_self_pop);
            } else if(type == ChatAdapter.TYPE_ANOTHER) {
                textView.setBackgroundResource(R.drawable.bg_chat_other_pop);
            }
        }
    }

    /**
     * tim image 和tim sound 弹球设置
     */
    public void setPop(RelativeLayout relativeLayout, int type, TIMMessage message) {
        // Same chat_pop rules as the TextView overload, applied to the image or voice container;
        // no text colour is changed because a container has no text of its own.
        if(message.getElementCount() > 1) {
            if (message.getElement(1).getType() == TIMElemType.Custom) {
                String s = new String(((TIMCustomElem) message.getElement(1)).getData());
                try {
                    int pop = new JSONObject(s).getInt("chat_pop");
                    if(pop == -1) {
                        if(type == ChatAdapter.TYPE_SELF) {
                            relativeLayout.setBackgroundResource(R.drawable.bg_chat_self_pop);
                        } else if(type == ChatAdapter.TYPE_ANOTHER) {
                            relativeLayout.setBackgroundResource(R.drawable.bg_chat_other_pop);
                        }
                    } else {
                        if(type == ChatAdapter.TYPE_SELF) {
                            // The resolved id is used as it is; for own rows, chat_pop 4 selects
                            // right_2_5.
                            relativeLayout.setBackgroundResource(ResourceUtil.getDrawableResId(context, "right_2_" + (pop + 1)));
                        } else if(type == ChatAdapter.TYPE_ANOTHER) {
                            relativeLayout.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_2_" + (pop + 1)));
                        }
                    }
                } catch (Exception e) {
                    if(type == ChatAdapter.TYPE_SELF) {
                        relativeLayout.setBackgroundResource(R.drawable.bg_chat_self_pop);
                    } else if(type == ChatAdapter.TYPE_ANOTHER) {
                        relativeLayout.setBackgroundResource(R.drawable.bg_chat_other_pop);
                    }
                }
            } else {
                if(type == ChatAdapter.TYPE_SELF) {
                    relativeLayout.setBackgroundResource(R.drawable.bg_chat_self_pop);
                } else if(type == ChatAdapter.TYPE_ANOTHER) {
                    relativeLayout.setBackgroundResource(R.drawable.bg_chat_other_pop);
                }
            }
        } else {
            if(type == ChatAdapter.TYPE_SELF) {
                relativeLayout.setBackgroundResource(R.drawable.bg_chat_self_pop);
            } else if(type == ChatAdapter.TYPE_ANOTHER) {
                relativeLayout.setBackgroundResource(R.drawable.bg_chat_other_pop);
            }
        }
    }

    /**
     * Row for gift messages. ButterKnife.bind in the constructor fills the fields, so they are
     * non-null right after construction.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_gift_from)
        TextView tvGiftFrom;
        @Bind(R.id.iv_gift)
        ImageView ivGift;
        @Bind(R.id.tv_gift_num)
        TextView tvGiftNum;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for messages the user sent. It holds text, image and voice variants whose visibility
     * onBindViewHolder switches for each message.
     */
    public class SelfChatViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_chat_avatar)
        RoundImgView ivChatAvatar;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.iv_self_msg)
        ImageView ivSelfMsg;
        @Bind(R.id.rl_chat_self_msg)
        RelativeLayout rlChatSelfMsg;
        @Bind(R.id.rl_chat_self_sound)
        RelativeLayout rlChatSelfSound;
        @Bind(R.id.rl_chat_self_sound_pop)
        RelativeLayout rlChatSelfSoundPop;
        @Bind(R.id.tv_chat_self_sound_second)
        TextView tvChatSelfSoundSecond;
        @Bind(R.id.gif_chat_self_sound)
        GifImageView gifChatSelfSound;
        @Bind(R.id.iv_chat_self_sound)
        ImageView ivChatSelfSound;
        /**
         * Text colours of tvText as inflated, captured once so that each bind can undo colour
         * changes made by setPop.
         */
        ColorStateList defaultTextColor;

        public SelfChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, which sets tvText.
            defaultTextColor = tvText.getTextColors();
        }
    }

    /**
     * Row for messages from the other party; adds an unread dot for voice clips not yet played.
     */
    public class OtherChatViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_chat_avatar)
        RoundImgView ivChatAvatar;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.iv_other_msg)
        ImageView ivOtherMsg;
        @Bind(R.id.rl_other_chat_msg)
        RelativeLayout rl_other_chat_msg;
        @Bind(R.id.rl_chat_other_sound)
        RelativeLayout rlChatOtherSound;
        @Bind(R.id.rl_chat_other_sound_pop)
        RelativeLayout rlChatOtherSoundPop;
        @Bind(R.id.tv_chat_other_sound_second)
        TextView tvChatOtherSoundSecond;
        @Bind(R.id.iv_msg_unread)
        ImageView ivChatOtherUnread;
        @Bind(R.id.iv_chat_other_sound)
        ImageView ivChatOtherSound;
        @Bind(R.id.gif_chat_other_sound)
        GifImageView gifChatOtherSound;

        public OtherChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
