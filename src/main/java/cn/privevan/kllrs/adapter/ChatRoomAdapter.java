/*
 * Renders a RecyclerView list of instant-messaging chat-room messages, mapping position p to
 * msgList[size-1-p] and choosing the self or other-user row from message.isSelf().
 * onBindViewHolder walks each message's elements. A custom element's JSON supplies the text,
 * sender face, nickname, worn achievement and a chat_pop bubble style. Image elements fetch their
 * bytes asynchronously, and sound elements show a bubble sized by duration that plays on tap.
 * Bubble styles come from setPop, achievements from showAchievement, and time headers from
 * showTime and parseTime. The adapter-wide gifImageViewFlag and imageViewFlag pair records the
 * last tapped voice bubble, so starting another one resets its icons first.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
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
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * getItemViewType and onBindViewHolder read the list with the same reversed index, so the layout
 * created for a position always matches the message bound to it.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. setPop also takes them to choose between the
     * self and other-user bubble drawables.
     */
    public static final int TYPE_SELF = 1;
    public static final int TYPE_ANOTHER = 2;

    /**
     * msgList is stored by reference in the constructor and read on every call. Positions index it
     * from the end, so whoever changes it must notify the adapter for the rows to match.
     */
    public Context context;
    public List<TIMMessage> msgList;

    /**
     * The animated and static icons of the voice bubble tapped last, shared by every holder. A tap
     * hides the previous gif and shows its static icon before recording the new pair. Both fields
     * are always assigned together, so imageViewFlag is non-null whenever gifImageViewFlag is.
     */
    private GifImageView gifImageViewFlag;
    private ImageView imageViewFlag;
    /**
     * HH:mm is used for times under a day old and yyyy/MM/dd for a week or more. Both formatters
     * use the default locale and time zone.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Used only by the invitation click handler, to request joining a room by id.
     */
    private ApiManager apiManager;

    /**
     * The API client is obtained from HttpUtil.getInstance for TIMConstant.BASE_URL once, when the
     * adapter is built.
     */
    public ChatRoomAdapter(Context context, List<TIMMessage> list) {
        super();
        this.context = context;
        this.msgList = list;
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    /**
     * TYPE_SELF inflates the self row; any other code, TYPE_ANOTHER included, inflates the
     * other-user row. Inflating with attachToRoot false leaves attaching the view to the
     * RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_SELF) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_room_self, parent, false);
            viewHolder = new SelfChatRoomViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_room_other, parent, false);
            viewHolder = new OtherChatRoomViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same reversed index as getItemViewType: with three messages, position 0 binds msgList[2]
        // and position 2 binds msgList[0].
        final TIMMessage message = msgList.get(getItemCount() - position - 1);

        /**
         * 别人的消息
         */
        if (getItemViewType(position) == TYPE_ANOTHER) {
            // Holds the chat_pop of the latest custom element parsed in this message, or -1 until
            // one is parsed. Image and sound bubbles later in the same message take their style
            // from it, and -1 gives the default bubble.
            int pop2 = -1;
            final OtherChatRoomViewHolder otherChatRoomViewHolder = (OtherChatRoomViewHolder) holder;
            // Each element rewrites which of the text, image and sound views is visible. The last
            // element handled therefore decides what the row shows, unless the sound-then-custom
            // case below breaks out first.
            for (int i = 0; i < message.getElementCount(); ++i) {
                final TIMElem elem = message.getElement(i);
                final long elemCount = message.getElementCount();
                TIMElemType elemType = elem.getType();   //获取元素类型

                /**
                 * 自定义消息
                 */
                if (elemType == TIMElemType.Custom) {
                    otherChatRoomViewHolder.rlOtherChatMsg.setVisibility(View.GONE);
                    otherChatRoomViewHolder.tvText.setVisibility(View.VISIBLE);
                    otherChatRoomViewHolder.rlChatRoomOtherSound.setVisibility(View.GONE);
                    // The payload bytes are decoded with the platform default charset and must
                    // form a JSON object with content and userInfo. userInfo must itself be JSON
                    // text holding user_name, user_face, user_achieve_weared, message_type, type,
                    // roomId and an integer chat_pop.
                    String data = new String(((TIMCustomElem) elem).getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Object content = jsonObject.get("content");
                        String respData = jsonObject.get("userInfo").toString();
                        JSONObject respData_jsonObject = new JSONObject(respData);
                        Object user_name = respData_jsonObject.get("user_name");
                        Object user_face = respData_jsonObject.get("user_face");
                        // The value is unused, but get still throws JSONException when the key is
                        // missing, so the key is required.
                        respData_jsonObject.get("user_achieve_weared");
                        Object messageType = respData_jsonObject.get("message_type");
                        Object type = respData_jsonObject.get("type");
                        Object roomId = respData_jsonObject.get("roomId");
                        // A missing or non-integer chat_pop throws here, after the visibility
                        // changes above but before the text, avatar and nickname are updated.
                        pop2 = respData_jsonObject.getInt("chat_pop");
                        // The color is reset first, so the white set here for a dark bubble stays
                        // unless the invitation blue below replaces it.
                        otherChatRoomViewHolder.tvText.setTextColor(Color.rgb(0, 0, 0));
                        setPop(otherChatRoomViewHolder.tvText, TYPE_ANOTHER, respData_jsonObject.getInt("chat_pop"));

                        // A null or non-numeric user_achieve_weared reads as 0.
                        int user_achieve_weared2 = respData_jsonObject.optInt("user_achieve_weared");
                        Glide.with(context).load(user_face).into(otherChatRoomViewHolder.ivChatAvatar);
                        // equals is called on the JSON value, so this is true only when
                        // message_type is the string kaihei.
                        if (messageType.equals("kaihei")) {
                            String roomTypeName = "";
                            // Only codes 0, 1, 3 and 4 have a label. Any other code leaves roomTypeName
                            // empty, so the parentheses in the text show nothing.
                            switch (Integer.parseInt(type.toString())) {
                                case 0:
                                    roomTypeName = "欢乐10人区";
                                    break;
                                case 1:
                                    roomTypeName = "插麦12人区";
                                    break;
                                case 3:
                                    roomTypeName = "欢乐6人区";
                                    break;
                                case 4:
                                    roomTypeName = "标准12人区";
                                    break;
                            }
                            // Example: type 3 and roomId 1024 give text containing (欢乐6人区) and
                            // 房间号:1024, followed by the bracketed join hint.
                            otherChatRoomViewHolder.tvText.setText("我创建了游戏房间(" + roomTypeName + "), 快来和我一起游戏吧~,房间号:" + roomId.toString() + "[点击此消息加入游戏房间]");
                            otherChatRoomViewHolder.tvText.setTextColor(Color.rgb(117, 177, 209));
                            // The listener is attached only for invitations. A tap sends
                            // joinRoomById with the room id. When the returned room has a non-null
                            // id, GameRoomActivity opens with its battle id, group id, room id and
                            // type; otherwise an error toast says the room is no longer valid.
                            otherChatRoomViewHolder.tvText.setOnClickListener(new ViewListener() {
                                @Override
                                public void onClick(View v) {
                                    super.onClick(v);
                                    new TestResponseProcess3<RoomBean>(context) {
                                        @Override
                                        public void onResult(RoomBean bean) {
                                            if (bean.getId() != null) {
                                                Intent intent = new Intent(context, GameRoomActivity.class);
                                                intent.putExtra("battle_id", bean.getBattle_id());
                                                intent.putExtra("tim_room_id", bean.getTenim_group_id());
                                                intent.putExtra("room_id", bean.getId());
                                                intent.putExtra("room_type", bean.getType());
                                                context.startActivity(intent);
                                            } else {
                                                ShowToast.shortTime("该房间已失效", MyToast.ToastType.ERROR);
                                            }
                                        }
                                    }.processResult(apiManager.joinRoomById(roomId.toString()));
                                }
                            });
                        } else {
                            // Resets the clickability an invitation may have left on this
                            // recycled holder.
                            otherChatRoomViewHolder.tvText.setText(content.toString());
                            otherChatRoomViewHolder.tvText.setClickable(false);
                        }
                        // String concatenation turns the JSON value, whatever its type, into text.
                        otherChatRoomViewHolder.tvSpeakerNick.setText(user_name + "");

                        // A user_achieve_weared of 0 hides the achievement view. showAchievement
                        // splits other values into an icon type and a level.
                        showAchievement(otherChatRoomViewHolder.rlOtherAchievement, otherChatRoomViewHolder.ivAchievementCircle,
                                otherChatRoomViewHolder.achievementIcon, user_achieve_weared2);

                        // Every occurrence of tls_ in the sender id is removed, not only a leading
                        // one, before the id is passed as userId.
                        otherChatRoomViewHolder.ivChatAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                                intent.putExtra("userId", message.getSender().replaceAll("tls_", ""));
                                context.startActivity(intent);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    /**
                     * 图像消息
                     */
                } else if (elemType == TIMElemType.Image) {
                    otherChatRoomViewHolder.tvText.setVisibility(View.GONE);
                    otherChatRoomViewHolder.rlOtherChatMsg.setVisibility(View.VISIBLE);
                    otherChatRoomViewHolder.rlChatRoomOtherSound.setVisibility(View.GONE);
                    // Uses pop2 from a custom element earlier in this message. When the image is
                    // element 0, pop2 is -1 and the default bubble is set.
                    setPop(otherChatRoomViewHolder.rlOtherChatMsg, TYPE_ANOTHER, pop2);

                    final TIMImageElem imageElem = (TIMImageElem) elem;
                    // Entry 0 of the image list is fetched for the inline view, while the click
                    // handler below opens the URL of entry 2.
                    TIMImage timImage = imageElem.getImageList().get(0);
                    // The message is stored as a tag so the asynchronous callback can tell whether
                    // the holder still shows it.
                    otherChatRoomViewHolder.ivOtherMsg.setTag(message);
                    timImage.getImage(new TIMValueCallBack<byte[]>() {
                        // On failure nothing changes, so the image view keeps whatever bitmap it
                        // held before.
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            // Identity check: if the holder was rebound to another message before
                            // the bytes arrive, the stale image is dropped.
                            if (otherChatRoomViewHolder.ivOtherMsg.getTag() != message) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            otherChatRoomViewHolder.ivOtherMsg.setImageBitmap(bitmap);
                        }
                    });

                    otherChatRoomViewHolder.ivOtherMsg.setClickable(true);
                    otherChatRoomViewHolder.ivOtherMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> urls = new ArrayList<>();
                            urls.add(imageElem.getImageList().get(2).getUrl());
                            Intent intent0 = new Intent(context, ImageLargeActivity.class);
                            // The cast holds because urls was created as an ArrayList. Position 0
                            // and an empty userId go with the single URL.
                            intent0.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent0.putExtra("userId", "");
                            intent0.putExtra("position", 0);
                            context.startActivity(intent0);
                        }
                    });

                    /**
                     * 语音消息
                     */
                } else if (elemType == TIMElemType.Sound) {
                    otherChatRoomViewHolder.tvText.setVisibility(View.GONE);
                    otherChatRoomViewHolder.rlOtherChatMsg.setVisibility(View.GONE);
                    otherChatRoomViewHolder.rlChatRoomOtherSound.setVisibility(View.VISIBLE);
                    final TIMSoundElem soundElem = (TIMSoundElem) elem;
                    // The duration is narrowed from long to int and followed by two apostrophes,
                    // so 12 shows as 12'' and, through changeSoundLength, gets a 150 dp bubble.
                    otherChatRoomViewHolder.tvChatRoomOtherSoundSecond.setText(new Long(soundElem.getDuration()).intValue() + "''");
                    //改变语音条长度
                    changeSoundLength(otherChatRoomViewHolder.rlChatRoomOtherSoundPop, new Long(soundElem.getDuration()).intValue());
                    //是否显示语音未读图标
                    if (message.getCustomInt() == 0) {
                        // A customInt of 0 marks a voice message not yet played here. The playback
                        // callback below sets it to 1, so a later rebind hides the unread dot.
                        otherChatRoomViewHolder.ivChatRoomOtherUnread.setVisibility(View.VISIBLE);
                    } else {
                        otherChatRoomViewHolder.ivChatRoomOtherUnread.setVisibility(View.GONE);
                    }

                    // Resets the previously tapped bubble's icons, records this holder's pair,
                    // then fetches the sound bytes again on every tap. If the fetch fails nothing
                    // plays, but the pair stays recorded.
                    otherChatRoomViewHolder.rlChatRoomOtherSoundPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (gifImageViewFlag != null) {
                                gifImageViewFlag.setVisibility(View.GONE);
                                imageViewFlag.setVisibility(View.VISIBLE);
                            }
                            gifImageViewFlag = otherChatRoomViewHolder.gifChatRoomOtherSound;
                            imageViewFlag = otherChatRoomViewHolder.ivChatRoomOtherSound;
                            //获取语音数据，并播放
                            soundElem.getSound(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onError(int code, String desc) {

                                }

                                @Override
                                public void onSuccess(byte[] data) {
                                    // Set on the message object held in msgList, which
                                    // getCustomInt reads at the next bind.
                                    message.setCustomInt(1);
                                    otherChatRoomViewHolder.ivChatRoomOtherUnread.setVisibility(View.GONE);
                                    otherChatRoomViewHolder.ivChatRoomOtherSound.setVisibility(View.GONE);
                                    otherChatRoomViewHolder.gifChatRoomOtherSound.setVisibility(View.VISIBLE);
                                    // The gif shows while the sound plays, and the completion
                                    // listener swaps this holder back to its static icon.
                                    MediaManager.playByteSound(context, data, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            otherChatRoomViewHolder.gifChatRoomOtherSound.setVisibility(View.GONE);
                                            otherChatRoomViewHolder.ivChatRoomOtherSound.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                        }
                    });

                    // 语音后跟自定义元素时，从中读取发送者信息后结束
                    if (elemCount == 2 && i == 0) {
                        // Any two-element message with a sound at index 0 takes this path. Element
                        // 1 is cast to TIMCustomElem, so it has to be a custom element, and its
                        // JSON must hold the same keys as the custom branch above.
                        String data = new String(((TIMCustomElem) message.getElement(1)).getData());
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject.get("content");
                            String respData = jsonObject.get("userInfo").toString();
                            JSONObject respData_jsonObject = new JSONObject(respData);
                            Object user_name = respData_jsonObject.get("user_name");
                            Object user_face = respData_jsonObject.get("user_face");
                            respData_jsonObject.get("user_achieve_weared");
                            respData_jsonObject.get("message_type");
                            respData_jsonObject.get("type");
                            respData_jsonObject.get("roomId");
                            // chat_pop is read here and applied to the voice bubble below, because
                            // the sound element comes before the custom one.
                            pop2 = respData_jsonObject.getInt("chat_pop");

                            Glide.with(context).load(user_face).into(otherChatRoomViewHolder.ivChatAvatar);
                            otherChatRoomViewHolder.tvSpeakerNick.setText(user_name + "");
                            int user_achieve_weared2 = respData_jsonObject.optInt("user_achieve_weared");
                            showAchievement(otherChatRoomViewHolder.rlOtherAchievement, otherChatRoomViewHolder.ivAchievementCircle,
                                    otherChatRoomViewHolder.achievementIcon, user_achieve_weared2);
                            setPop(otherChatRoomViewHolder.rlChatRoomOtherSoundPop, TYPE_ANOTHER, pop2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Ends the element loop, so element 1 is never handled as text.
                        break;
                    }
                }
            }

            // The time header is set after the loop from the position alone, independent of the
            // message's elements.
            showTime(otherChatRoomViewHolder.tvTime, position);

            /**
             * 自己的消息
             */
        } else if (getItemViewType(position) == TYPE_SELF) {
            // Same role as in the other-user branch: the style of the latest parsed custom
            // element, or -1 before any.
            int pop2 = -1;
            final SelfChatRoomViewHolder selfChatRoomViewHolder = (SelfChatRoomViewHolder) holder;
            for (int i = 0; i < message.getElementCount(); ++i) {
                final long elementCount = message.getElementCount();
                TIMElem elem = message.getElement(i);   //获取当前元素
                TIMElemType elemType = elem.getType();  //获取元素类型

                if (elemType == TIMElemType.Custom) {
                    selfChatRoomViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                    selfChatRoomViewHolder.tvText.setVisibility(View.VISIBLE);
                    selfChatRoomViewHolder.rlChatRoomSelfSound.setVisibility(View.GONE);

                    String data = new String(((TIMCustomElem) elem).getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Unlike the other-user branch, a top-level type key is also required
                        // here; its value is unused.
                        jsonObject.get("type");
                        Object content = jsonObject.get("content");
                        String respData = jsonObject.get("userInfo").toString();
                        JSONObject respData_jsonObject = new JSONObject(respData);
                        Object user_name = respData_jsonObject.get("user_name");
                        Object user_face = respData_jsonObject.get("user_face");
                        respData_jsonObject.get("user_achieve_weared");
                        Object messageType = respData_jsonObject.get("message_type");
                        Object type2 = respData_jsonObject.get("type");
                        Object roomId = respData_jsonObject.get("roomId");
                        pop2 = respData_jsonObject.getInt("chat_pop");
                        // Restores the colors captured when the holder was created, undoing white
                        // text that a dark bubble left on a recycled holder. setPop may set white
                        // again just after.
                        selfChatRoomViewHolder.tvText.setTextColor(selfChatRoomViewHolder.defaultTextColor);
                        setPop(selfChatRoomViewHolder.tvText, TYPE_SELF, respData_jsonObject.getInt("chat_pop"));

                        int user_achieve_weared2 = respData_jsonObject.optInt("user_achieve_weared");
                        Glide.with(context).load(user_face).into(selfChatRoomViewHolder.ivChatAvatar);
                        selfChatRoomViewHolder.tvSpeakerNick.setText(user_name + "");
                        showAchievement(selfChatRoomViewHolder.rlSelfAchievement, selfChatRoomViewHolder.ivAchievementCircle,
                                selfChatRoomViewHolder.ivAchievementIcon, user_achieve_weared2);

                        // Repeats the visibility set at the top of this branch and clears
                        // clickability; self invitations get no click listener.
                        selfChatRoomViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                        selfChatRoomViewHolder.tvText.setVisibility(View.VISIBLE);
                        selfChatRoomViewHolder.tvText.setClickable(false);
                        if (messageType.equals("kaihei")) {
                            String roomTypeName = "";
                            switch (Integer.parseInt(type2.toString())) {
                                case 0:
                                    roomTypeName = "欢乐10人区";
                                    break;
                                case 1:
                                    roomTypeName = "插麦12人区";
                                    break;
                                case 3:
                                    roomTypeName = "欢乐6人区";
                                    break;
                                case 4:
                                    roomTypeName = "标准12人区";
                                    break;
                            }
                            // The self invitation text ends at the room number, without the join
                            // hint that the other-user text carries.
                            selfChatRoomViewHolder.tvText.setText("我创建了游戏房间(" + roomTypeName + "), 快来和我一起游戏吧~,房间号:" + roomId.toString());
                        } else {
                            selfChatRoomViewHolder.tvText.setText(content.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (elemType == TIMElemType.Image) {
                    selfChatRoomViewHolder.tvText.setVisibility(View.GONE);
                    selfChatRoomViewHolder.rlChatSelfMsg.setVisibility(View.VISIBLE);
                    selfChatRoomViewHolder.rlChatRoomSelfSound.setVisibility(View.GONE);
                    // pop2 is -1 here unless a custom element came earlier in this message, in
                    // which case its bubble style is reused.
                    setPop(selfChatRoomViewHolder.rlChatSelfMsg, TYPE_SELF, pop2);

                    final TIMImageElem imageElem = (TIMImageElem) elem;
                    TIMImage timImage = imageElem.getImageList().get(0);
                    // Same tag guard as the other-user image path, so a late callback for a
                    // recycled holder is ignored.
                    selfChatRoomViewHolder.ivSelfMsg.setTag(message);
                    timImage.getImage(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            if (selfChatRoomViewHolder.ivSelfMsg.getTag() != message) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            selfChatRoomViewHolder.ivSelfMsg.setImageBitmap(bitmap);
                        }
                    });

                    selfChatRoomViewHolder.ivSelfMsg.setClickable(true);
                    selfChatRoomViewHolder.ivSelfMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> urls = new ArrayList<>();
                            urls.add(imageElem.getImageList().get(2).getUrl());
                            Intent intent0 = new Intent(context, ImageLargeActivity.class);
                            intent0.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent0.putExtra("userId", "");
                            intent0.putExtra("position", 0);
                            context.startActivity(intent0);
                        }
                    });

                } else if (elemType == TIMElemType.Sound) {
                    selfChatRoomViewHolder.tvText.setVisibility(View.GONE);
                    selfChatRoomViewHolder.rlChatSelfMsg.setVisibility(View.GONE);
                    selfChatRoomViewHolder.rlChatRoomSelfSound.setVisibility(View.VISIBLE);
                    // In a sound-then-custom message the sound is element 0, so pop2 is still -1
                    // here; the trailing custom element's style is applied below.
                    setPop(selfChatRoomViewHolder.rlChatRoomSelfSoundPop, TYPE_SELF, pop2);
                    final TIMSoundElem soundElem = (TIMSoundElem) elem;
                    selfChatRoomViewHolder.tvChatRoomSelfSoundSecond.setText(new Long(soundElem.getDuration()).intValue() + "''");
                    changeSoundLength(selfChatRoomViewHolder.rlChatRoomSelfSoundPop, new Long(soundElem.getDuration()).intValue());
                    // Same single-active-bubble bookkeeping as the other-user row, but self rows
                    // keep no unread state.
                    selfChatRoomViewHolder.rlChatRoomSelfSoundPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (gifImageViewFlag != null) {
                                gifImageViewFlag.setVisibility(View.GONE);
                                imageViewFlag.setVisibility(View.VISIBLE);
                            }
                            gifImageViewFlag = selfChatRoomViewHolder.gifChatRoomSelfSound;
                            imageViewFlag = selfChatRoomViewHolder.ivChatRoomSelfSound;
                            // The local file at getPath() is played when the cache directory
                            // lookup returns a non-null, non-empty path and that file exists.
                            // Otherwise the sound is fetched as bytes first.
                            if (FileUtil.getPhotoCacheDir(context, Environment.getExternalStorageDirectory() + "/lrs_audios") != null
                                    && !FileUtil.getPhotoCacheDir(context, Environment.getExternalStorageDirectory() + "/lrs_audios").equals("")
                                    && soundElem.getPath() != null && new File(soundElem.getPath()).exists()) {
                                selfChatRoomViewHolder.ivChatRoomSelfSound.setVisibility(View.GONE);
                                selfChatRoomViewHolder.gifChatRoomSelfSound.setVisibility(View.VISIBLE);
                                // Plays from the stored path with no fetch; completion restores
                                // the static icon.
                                MediaManager.playLocalSound(soundElem.getPath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        selfChatRoomViewHolder.gifChatRoomSelfSound.setVisibility(View.GONE);
                                        selfChatRoomViewHolder.ivChatRoomSelfSound.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                // Fallback when the local file is unavailable. On failure neither
                                // icon changes.
                                soundElem.getSound(new TIMValueCallBack<byte[]>() {
                                    @Override
                                    public void onError(int code, String desc) {

                                    }

                                    @Override
                                    public void onSuccess(byte[] data) {
                                        selfChatRoomViewHolder.ivChatRoomSelfSound.setVisibility(View.GONE);
                                        selfChatRoomViewHolder.gifChatRoomSelfSound.setVisibility(View.VISIBLE);
                                        MediaManager.playByteSound(context, data, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                selfChatRoomViewHolder.gifChatRoomSelfSound.setVisibility(View.GONE);
                                                selfChatRoomViewHolder.ivChatRoomSelfSound.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });

                    // A sound-then-custom message takes the sender's face, nickname, achievement
                    // and bubble style from its trailing custom element, as in the other-user
                    // branch, then ends the loop so that element does not replace the sound view
                    // with text.
                    if (elementCount == 2 && i == 0) {
                        String data = new String(((TIMCustomElem) message.getElement(1)).getData());
                        try {
                            // Only userInfo is required at the top level here, and inside it
                            // chat_pop, user_face and user_name. user_achieve_weared is optional
                            // because optInt gives 0 when the key is absent.
                            JSONObject respData_jsonObject = new JSONObject(new JSONObject(data).get("userInfo").toString());
                            pop2 = respData_jsonObject.getInt("chat_pop");
                            Glide.with(context).load(respData_jsonObject.get("user_face")).into(selfChatRoomViewHolder.ivChatAvatar);
                            selfChatRoomViewHolder.tvSpeakerNick.setText(respData_jsonObject.get("user_name") + "");
                            showAchievement(selfChatRoomViewHolder.rlSelfAchievement, selfChatRoomViewHolder.ivAchievementCircle,
                                    selfChatRoomViewHolder.ivAchievementIcon, respData_jsonObject.optInt("user_achieve_weared"));
                            // Replaces the default bubble set before the sound views were filled,
                            // now that pop2 is known.
                            setPop(selfChatRoomViewHolder.rlChatRoomSelfSoundPop, TYPE_SELF, pop2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                }
            }

            showTime(selfChatRoomViewHolder.tvTime, position);
        }
    }

    /**
     * Row count is the list size; positions 0 to size-1 map to list indices size-1 down to 0.
     */
    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * Uses the same reversed index as onBindViewHolder; isSelf alone picks the row layout.
     */
    @Override
    public int getItemViewType(int position) {
        TIMMessage message = msgList.get(msgList.size() - position - 1);
        if (message.isSelf()) {
            return TYPE_SELF;
        } else {
            return TYPE_ANOTHER;
        }
    }

    /**
     * 展示时间
     */
    public void showTime(TextView tvTime, int position) {
        // Position 0, the first row, always shows its time. Other rows compare their message with
        // the one displayed just above. Timestamps are multiplied by 1000 to get milliseconds, and
        // a gap over 120000 ms shows the header. Example: 1000 then 1125 gives 125000 ms, so the
        // header shows; 1000 then 1100 hides it.
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(parseTime(msgList.get(msgList.size() - 1).timestamp() * 1000));
        } else {
            // The row above: for position 1 this is msgList[size-1], the message bound at position
            // 0.
            long time1 = msgList.get(msgList.size() - position).timestamp() * 1000;
            long time2 = msgList.get(msgList.size() - position - 1).timestamp() * 1000;
            // A negative gap, where the row above is newer, also hides the header.
            if (time2 - time1 > 1000 * 60 * 2) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(parseTime(time2));
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 解析时间戳
     */
    public String parseTime(long timestamp) {
        // The age in milliseconds, named days, picks the format. Under 24 h gives HH:mm; under 7
        // days gives whole days rounded down, so 3.5 days shows 3天前; older gives yyyy/MM/dd. A
        // timestamp in the future has a negative age and so also gets HH:mm.
        long nowTime = new Date().getTime();
        long days = nowTime - timestamp;
        if (days < 1000 * 60 * 60 * 24) {
            return sdf1.format(new Date(timestamp));
        } else if (days < 1000 * 60 * 60 * 24 * 7) {
            return (days / (1000 * 60 * 60 * 24)) + "天前";
        } else {
            return sdf2.format(new Date(timestamp));
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor from the self row layout. They are
     * package-visible so the binder can assign them directly.
     */
    class SelfChatRoomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_chat_avatar)
        RoundImgView ivChatAvatar;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.tv_speaker_nick)
        TextView tvSpeakerNick;
        @Bind(R.id.rl_self_achievement)
        RelativeLayout rlSelfAchievement;
        @Bind(R.id.iv_achievement_circle)
        ImageView ivAchievementCircle;
        @Bind(R.id.iv_achievement_icon)
        ImageView ivAchievementIcon;
        @Bind(R.id.rl_chat_self_msg)
        RelativeLayout rlChatSelfMsg;
        @Bind(R.id.iv_self_msg)
        ImageView ivSelfMsg;
        @Bind(R.id.rl_chatRoom_self_sound)
        RelativeLayout rlChatRoomSelfSound;
        @Bind(R.id.rl_chatRoom_self_sound_pop)
        RelativeLayout rlChatRoomSelfSoundPop;
        @Bind(R.id.tv_chatRoom_self_sound_second)
        TextView tvChatRoomSelfSoundSecond;
        @Bind(R.id.iv_chatRoom_self_sound)
        ImageView ivChatRoomSelfSound;
        @Bind(R.id.gif_chatRoom_self_sound)
        GifImageView gifChatRoomSelfSound;
        /**
         * Text colors from the layout, read after binding and before any bind call changes them.
         * The self branch restores them for every custom element.
         */
        ColorStateList defaultTextColor;

        public SelfChatRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTextColor = tvText.getTextColors();
        }
    }

    /**
     * Keeps no default color; the other-user branch resets tvText to black itself before applying
     * a bubble.
     */
    class OtherChatRoomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_achievement_circle)
        ImageView ivAchievementCircle;
        @Bind(R.id.achievement_icon)
        ImageView achievementIcon;
        @Bind(R.id.tv_speaker_nick)
        TextView tvSpeakerNick;
        @Bind(R.id.iv_chat_avatar)
        RoundImgView ivChatAvatar;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.rl_other_achievement)
        RelativeLayout rlOtherAchievement;
        @Bind(R.id.rl_other_chat_msg)
        RelativeLayout rlOtherChatMsg;
        @Bind(R.id.iv_other_msg)
        ImageView ivOtherMsg;
        @Bind(R.id.rl_chatRoom_other_sound)
        RelativeLayout rlChatRoomOtherSound;
        @Bind(R.id.rl_chatRoom_other_sound_pop)
        RelativeLayout rlChatRoomOtherSoundPop;
        @Bind(R.id.tv_chatRoom_other_sound_second)
        TextView tvChatRoomOtherSoundSecond;
        @Bind(R.id.iv_msg_unread)
        ImageView ivChatRoomOtherUnread;
        @Bind(R.id.iv_chatRoom_other_sound)
        ImageView ivChatRoomOtherSound;
        @Bind(R.id.gif_chatRoom_other_sound)
        GifImageView gifChatRoomOtherSound;

        public OtherChatRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Three widths by integer length: up to 3 gives 50 dp, 4 to 8 gives 100 dp, and 9 or more
     * gives 150 dp, converted to pixels by DensityUtil. Example: 6 gives 100 dp. Every int,
     * negatives included, falls into one branch, and the params are set back on the view so the
     * new width is applied.
     */
    private void changeSoundLength(RelativeLayout rlChatSelfSoundPop, int length) {
        ViewGroup.LayoutParams params = rlChatSelfSoundPop.getLayoutParams();
        if (length <= 3) {
            params.width = DensityUtil.dip2px(context, 50);
        } else if (length <= 8) {
            params.width = DensityUtil.dip2px(context, 100);
        } else if (length >= 9) {
            params.width = DensityUtil.dip2px(context, 150);
        }
        rlChatSelfSoundPop.setLayoutParams(params);
    }

    /**
     * Shows the worn achievement, or hides its view for values of 0 or below. Each icon type
     * covers five levels: 7 gives type 2, level 2; 10 gives type 2, level 5; 1 to 5 give type 1
     * with levels 1 to 5.
     */
    private void showAchievement(RelativeLayout rlAchievement, ImageView ivAchievementCircle,
                                 ImageView ivAchievementIcon, int user_achieve_weared2) {
        if (user_achieve_weared2 > 0) {
            rlAchievement.setVisibility(View.VISIBLE);
            int achievementType = 0;
            // A multiple of 5 is the top level of type value/5 rather than the start of the next
            // type. Example: 15 gives type 3, level 5, and 16 gives type 4, level 1.
            if (user_achieve_weared2 % 5 == 0) {
                achievementType = user_achieve_weared2 / 5;
            } else {
                achievementType = (user_achieve_weared2 / 5) + 1;
            }
            int currentLevel = 0;
            if (user_achieve_weared2 % 5 == 0) {
                currentLevel = 5;
            } else {
                currentLevel = user_achieve_weared2 % 5;
            }
            setAchievementCircle(ivAchievementCircle, currentLevel);
            setAchievementIcon(ivAchievementIcon, achievementType);
        } else {
            rlAchievement.setVisibility(View.GONE);
        }
    }

    // 设置成就外圆环
    private void setAchievementCircle(ImageView ivAchievementCircle, int currentAchievement) {
        // Levels 1 to 5 name the mipmaps achievement_circle_level1 to achievement_circle_level5.
        // The id found by that name is handed to Glide as a resource.
        Integer id = ResourceUtil.getMipmapResId(context, "achievement_circle_level" + currentAchievement);
        Glide.with(context).load(id).into(ivAchievementCircle);
    }

    // 设置成就图标
    private void setAchievementIcon(ImageView ivAchievementIcon, int type) {
        // Type n looks up the mipmap named chievements_ followed by n, so type 2 gives
        // chievements_2.
        Integer id = ResourceUtil.getMipmapResId(context, "chievements_" + type);
        Glide.with(context).load(id).into(ivAchievementIcon);
    }

    /**
     * 设置聊天气泡背景
     */
    public void setPop(TextView tvWord, int type, int pop) {
        // A non-negative pop selects a numbered drawable offset by one: pop 0 gives right_2_1 for
        // self or use_2_1 for others. Styles that CheckDarkUtil judges dark also turn the text
        // white. Light styles leave the color unchanged, so callers reset it first. A negative pop
        // gives the default self or other bubble, and any type other than the two codes changes
        // nothing.
        if (pop >= 0) {
            if (type == TYPE_SELF) {
                if (CheckDarkUtil.chatPopIsDark(pop)) {
                    tvWord.setTextColor(Color.WHITE);
                }
                tvWord.setBackgroundResource(ResourceUtil.getDrawableResId(context, "right_2_" + (pop + 1)));
            } else if (type == TYPE_ANOTHER) {
                if (CheckDarkUtil.chatPopIsDark(pop)) {
                    tvWord.setTextColor(Color.WHITE);
                }
                tvWord.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_2_" + (pop + 1)));
            }
        } else {
            if (type == TYPE_SELF) {
                tvWord.setBackgroundResource(R.drawable.bg_chat_self_pop);
            } else if (type == TYPE_ANOTHER) {
                tvWord.setBackgroundResource(R.drawable.bg_chat_other_pop);
            }
        }
    }

    /**
     * Makes the same drawable choice as the TextView overload, for image and voice containers, and
     * leaves every text color alone.
     */
    public void setPop(RelativeLayout rlAll, int type, int pop) {
        if (pop >= 0) {
            if (type == TYPE_SELF) {
                rlAll.setBackgroundResource(ResourceUtil.getDrawableResId(context, "right_2_" + (pop + 1)));
            } else if (type == TYPE_ANOTHER) {
                rlAll.setBackgroundResource(ResourceUtil.getDrawableResId(context, "use_2_" + (pop + 1)));
            }
        } else {
            if (type == TYPE_SELF) {
                rlAll.setBackgroundResource(R.drawable.bg_chat_self_pop);
            } else if (type == TYPE_ANOTHER) {
                rlAll.setBackgroundResource(R.drawable.bg_chat_other_pop);
            }
        }
    }
}
