/*
 * Binds each Conversation to a list row, filling in the nickname, the last message with its emoji
 * codes drawn as images, the formatted time, the avatar through Glide, and an unread badge.
 * convert runs once per row. Tapping the row clears its unread marks and then opens the chat, and
 * a long press passes the row position to the registered OnItemDelClickListener. The static
 * changeStrTwo finds the codes from the EmojiHelper tables, masks each match in a working copy and
 * spans an asset image over the same range of the original text, writing the static type field as
 * it goes.
 */
package com.velnotia.weikefu.adpater;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnotia.weikefu.IMbean.Conversation;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.emoji.EmojiHelper;
import com.velnotia.weikefu.utils.TimeUtil;
import com.tencent.qcloud.EmojiDynamicDrawableSpan;

import java.io.IOException;
import java.io.InputStream;

import net.blue.dev.android.baseRlvAdapter.BaseEmptyAdapter;
import net.blue.dev.android.baseRlvAdapter.BaseViewHolder;

public class MessageAdapter extends BaseEmptyAdapter<Conversation> {

    /**
     * changeStrTwo sets this to 1 when a match came from emoji_str_two and to 0 otherwise, then
     * reads it to pick the span length; it is static, so every adapter and call share it.
     */
    static int type;
    Context context;
    //实现监听器模式，外部调用只需写此监听即可
    public interface OnItemDelClickListener {
        void onItemDelClick(View view, int position);
    }
    /**
     * Null until setDelClickListener is called; until then a long press does nothing except
     * consume the event.
     */
    private OnItemDelClickListener delClickListener;

    public MessageAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
        context = ctx;
    }

    //监听函数，设置监听
    public void setDelClickListener(OnItemDelClickListener listener) {
        this.delClickListener = listener;
    }

    /**
     * The long-press listener captures position, so onItemDelClick receives the index the row had
     * when it was bound.
     */
    @Override
    public void convert(BaseViewHolder holder, final Conversation data, final int position) {
        holder.setText(R.id.name, data.getNickName());
        TextView tv = (TextView) holder.getView(R.id.last_message);
        tv.setText(changeStrTwo(context, data.getLastMessageSummary()));

        holder.setText(R.id.message_time, TimeUtil.getTimeStr(data.getLastMessageTime()));
        Glide.with(holder.getView(R.id.avatar).getContext())
                .load(data.getUrl())
                .error(R.mipmap.headportrait_icon_default) //默认图片
                .into((ImageView) holder.getView(R.id.avatar));
        // Badge rules: 0 or less hides the view and leaves its old text in place, 1 to 9 uses
        // point1, and 10 or more uses point2. Above 99 the text becomes the time_more string, so 7
        // shows "7", 42 shows "42" on point2 and 150 shows time_more.
        long unRead = data.getUnreadNum();
        String unReadStr = "";
        if (unRead <= 0) {
            holder.getView(R.id.unread_num).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.unread_num).setVisibility(View.VISIBLE);
            unReadStr = String.valueOf(unRead);
            if (unRead < 10) {
                holder.getView(R.id.unread_num).setBackground(context.getResources().getDrawable(R.drawable.point1));
            } else {
                holder.getView(R.id.unread_num).setBackground(context.getResources().getDrawable(R.drawable.point2));
                if (unRead > 99) {
                    unReadStr = context.getResources().getString(R.string.time_more);
                }
            }
            holder.setText(R.id.unread_num, unReadStr);
        }

        //点击进入聊天详情
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.readAllMessage(); //消除未读标记
                data.navToDetail(context);
            }
        });

        //长按item删除
        holder.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (delClickListener != null) {
                    delClickListener.onItemDelClick(view, position);
                }
                // Consumed, so releasing the long press does not also tap the row.
                return true;
            }
        });
    }

    /**
     * 括号表情处理
     * 处理表情
     *
     * @param context
     * @param message
     * @return
     */
    public static CharSequence changeStrTwo(Context context, String message) {
        // Spans are set on a copy of the whole message, so each image covers the same offsets as
        // its code; an empty message skips the loop and comes back unchanged.
        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        int startEmotionIndex = 0;//表情开始的位置
        int endIndex = message.length();//消息的总长度
        String temp = message;
        int len;
        // sb1 is the working copy; each matched code in it is overwritten with '*', so the next
        // indexOf moves on to the next unmatched code.
        StringBuffer sb1 = new StringBuffer(message);
        String option = "";
        int select_index = 0;
        // startEmotionIndex is never advanced, so the loop ends only through the return below once
        // no table entry is left in sb1.
        while (startEmotionIndex < endIndex) {//解析一条完整消息,支持多个表情
            String patternStr = null;//开始先清空
            int emotionFlag = -1;
            // Entries are tried in table order and the first index with any occurrence wins, even
            // if another code sits earlier in the text; for each i, emoji_str is tried before
            // emoji_str_two.
            for (int i = 0; i < EmojiHelper.emoji_str.length; i++) {
                patternStr = EmojiHelper.emoji_str[i];
                emotionFlag = sb1.indexOf(patternStr);

                //获取emoji编码和正常编码
                type = 0;
                if (emotionFlag == -1) {
                    patternStr = EmojiHelper.emoji_str_two[i];
                    emotionFlag = sb1.indexOf(patternStr);
                    if (emotionFlag != -1) {
                        type = 1;
                    }
                }
                option = "-1";
                if (emotionFlag != -1) {
                    select_index = i;
                    //找到匹配的表情字符串，记录一下
                    option = temp.substring(emotionFlag, patternStr.length() + emotionFlag);
                    StringBuffer sb2 = new StringBuffer();
                    for (int z = 0; z < patternStr.length(); z++) {
                        sb2.append("*");
                    }
                    // Example: a 4-character code found at offset 2 gives len 6, so sb1 characters
                    // 2 to 5 become "****" and the span later covers offsets 2 up to 6, end
                    // exclusive.
                    len = patternStr.length() + emotionFlag;
                    sb1.replace(emotionFlag, len, sb2.toString());//用*号替换掉匹配的
                    temp = temp.replace(option, sb2);//将已经解析的表情字符串用*替换掉
                    break;
                }
            }
            if (option.equals("-1")) {
                //表示没有解析到表情啊
                return spannable;//将表情全部存放到了spannable中
            }

            AssetManager am = context.getAssets();

            InputStream is = null;
            try {
                is = am.open(String.format("emoticon2/fuck (%d)" + ".png", select_index + 1));
                if (is != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.setScale(1, 1);
                    // Copying through a unit-scale Matrix keeps the size unchanged, and the span
                    // receives the copy.
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                            height, matrix, true);
                    EmojiDynamicDrawableSpan span = new EmojiDynamicDrawableSpan(context, resizedBitmap);
                    // type selects the table whose string was actually found, so the span ends
                    // right after the matched characters.
                    if (type == 1) {
                        spannable.setSpan(span, emotionFlag,
                                emotionFlag + EmojiHelper.emoji_str_two[select_index].length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannable.setSpan(span, emotionFlag,
                                emotionFlag + EmojiHelper.emoji_str[select_index].length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }


                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        return spannable;

    }


}
