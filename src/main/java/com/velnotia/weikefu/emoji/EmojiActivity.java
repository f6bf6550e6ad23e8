/*
 * Turns emoji codes into inline images. The emojis are loaded from numbered asset files into data,
 * shown in a seven-column grid, and tapping a cell appends that code, wrapped in an ImageSpan, to
 * the EditText tv. Pressing tv_one shows the raw text in a toast and renders it into tv_show
 * through changeStr, which rebuilds the text piece by piece; changeStrTwo instead spans over a
 * copy of the original. changeStr reads data at an emoji_str index and changeStrTwo at a data
 * index, so both rely on data holding one bitmap per code in table order.
 */
package com.velnotia.weikefu.emoji;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotia.weikefu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.blue.dev.android.BaseActivity;

public class EmojiActivity extends BaseActivity {

    RecyclerView rv;
    EditText tv;
    TextView tv_one;
    TextView tv_show;

    /**
     * addAllEmoji fills this once before the adapter exists; the grid, the tap handler and both
     * converters all read it by index.
     */
    private List<EmojiBean> data = new ArrayList<>();
    private SelectEmojiFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        rv = findViewById(R.id.rv);
        tv = findViewById(R.id.tv);
        tv_one = findViewById(R.id.tv_one);
        tv_show = findViewById(R.id.tv_show);
        // Runs before the adapter is attached, so the first getItemCount already sees the full
        // list.
        addAllEmoji();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new SelectEmojiFragmentAdapter();
        rv.setAdapter(adapter);


        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EmojiActivity.this, tv.getText().toString(), Toast.LENGTH_SHORT).show();
                // Under each image span tv still holds the code text, so toString gives the plain
                // codes that changeStr parses.
                tv_show.setText(changeStr(tv.getText().toString()));
            }
        });
    }

    /**
     * 处理表情变换
     *
     * @param message
     * @return
     */
    public CharSequence changeStr(String message) {
        // Starts empty and appends plain text and codes in message order, so its length always
        // equals how far parsing has reached in message; an empty message returns an empty result.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int startEmotionIndex = 0;//表情开始的位置
        int endIndex = message.length();//消息的总长度
        String temp = message;
        String option = "";
        int select_index = 0;
        while (startEmotionIndex < endIndex) {//解析一条完整消息,支持多个表情
            String patternStr = null;//开始先清空
            int emotionFlag = -1;
            // The code found nearest the start of temp is taken, so text before it holds no code.
            for (int i = 0; i < EmojiHelper.emoji_str.length; i++) {
                int flag = temp.indexOf(EmojiHelper.emoji_str[i]);
                // The strict < keeps the lower table index when two codes start at the same
                // offset.
                if (flag != -1 && (emotionFlag == -1 || flag < emotionFlag)) {
                    patternStr = EmojiHelper.emoji_str[i];
                    emotionFlag = flag;
                    select_index = i;
                    //找到匹配的表情字符串，记录一下
                    option = temp.substring(emotionFlag, patternStr.length() + emotionFlag);
                }
                else if (emotionFlag == -1) {
                    // option is reset only while this pass has no match yet, so a later entry that
                    // is absent cannot erase an earlier match.
                    option = "-1";
                }
            }
            if (option.equals("-1")) {
                //表示没有解析到表情啊
                 //拼接上普通的字符串
                option = temp;
                // No code is left, so the rest of temp is appended; this brings spannable up to
                // message length and ends the loop.
                spannable.append(option);
            } else {
                // oldNumber becomes the span start, which is the length after the text before the
                // code has been appended.
                int oldNumber = 0;
                if (emotionFlag != -1) {
                    //找到表情了，那么需要拼接两部分，第一部分是表情前的文本
                    String beforeEmotion = temp.substring(0, emotionFlag);
                    //拼接起来
                    spannable.append(beforeEmotion);

                    //表情的起始位置
                    oldNumber = spannable.length();
                }

                //拿到绑定的表情图标
                int width = data.get(select_index).getEmoji().getWidth();
                int height = data.get(select_index).getEmoji().getHeight();
                Matrix matrix = new Matrix();
                matrix.setScale(1, 1);
                Bitmap resizedBitmap = Bitmap.createBitmap(data.get(select_index).getEmoji(), 0, 0, width,
                        height, matrix, true);
                ImageSpan span = new ImageSpan(this, resizedBitmap, ImageSpan.ALIGN_BASELINE);
                spannable.append(data.get(select_index).getEmoji_str());
                // Example: "ab", then a 3-character code, then "d". The span covers offsets 2 to 5
                // and the length becomes 5, temp becomes "d", and the next pass appends "d",
                // reaching length 6 and stopping.
                spannable.setSpan(span, oldNumber, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only original characters are appended, so offsets in spannable equal offsets in
            // message and the unparsed rest starts at spannable.length().
            if (spannable.length() < message.length()) {
                temp = message.substring(spannable.length());
            }

            //startEmotionIndex更新
            startEmotionIndex = spannable.length();
        }
        return spannable;

    }

    /**
     * 括号表情处理
     * 处理表情
     *
     * @param message
     * @return
     */
    public CharSequence changeStrTwo(String message) {
        // Unlike changeStr, this sets spans straight on a copy of message at the offsets found in
        // temp. Entries are tried in data order and the first index with any occurrence wins; the
        // loop ends only through the return once temp holds no code.
        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        int startEmotionIndex = 0;//表情开始的位置
        int endIndex = message.length();//消息的总长度
        String temp = message;
        String option = "";
        int select_index = 0;
        while (startEmotionIndex < endIndex) {//解析一条完整消息,支持多个表情
            String patternStr = null;//开始先清空
            int emotionFlag = -1;
            for (int i = 0; i < data.size(); i++) {
                patternStr = data.get(i).getEmoji_str();
                emotionFlag = temp.indexOf(patternStr);
                option = "-1";
                if (emotionFlag != -1) {
                    select_index = i;
                    //找到匹配的表情字符串，记录一下
                    option = temp.substring(emotionFlag, patternStr.length() + emotionFlag);
                    StringBuffer sb2 = new StringBuffer();
                    for (int z = 0; z < patternStr.length(); z++) {
                        sb2.append("*");
                    }
                    // Masking with '*' keeps temp as long as message, so emotionFlag stays a valid
                    // offset into spannable and the next pass finds the next code. Only this
                    // occurrence is masked, so a repeated code gets its own span on a later pass.
                    temp = temp.substring(0, emotionFlag) + sb2 + temp.substring(emotionFlag + patternStr.length());//将已经解析的表情字符串用*替换掉
                    break;
                }
            }
            if (option.equals("-1")) {
                //表示没有解析到表情啊
                return spannable;//将表情全部存放到了spannable中
            }

            //拿到绑定的表情图标
            int width = data.get(select_index).getEmoji().getWidth();
            int height = data.get(select_index).getEmoji().getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(1, 1);
            Bitmap resizedBitmap = Bitmap.createBitmap(data.get(select_index).getEmoji(), 0, 0, width,
                    height, matrix, true);
            ImageSpan span = new ImageSpan(this, resizedBitmap, ImageSpan.ALIGN_BASELINE);
            // The span length is the length of the same data entry's code that was just masked in
            // temp.
            spannable.setSpan(span, emotionFlag, emotionFlag + data.get(select_index).getEmoji_str().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannable;

    }

    //添加所有的表情
    private void addAllEmoji() {
        // Table index i loads file i + 1. A file that fails to open is printed and skipped, which
        // leaves data shorter than emoji_str and moves later entries down one index.
        AssetManager am = getAssets();
        for (int i = 0; i < EmojiHelper.emoji_str.length; i++) {
            InputStream is = null;
            try {
                is = am.open(String.format("emoticon2/fuck (%d)" +  ".png", i + 1));
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                data.add(new EmojiBean(bitmap, EmojiHelper.emoji_str[i]));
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
    }

    /**
     * Grid adapter with one cell per entry in data.
     */
    class SelectEmojiFragmentAdapter extends RecyclerView.Adapter<SelectEmojiFragmentAdapter.ViewHolder> {
        public SelectEmojiFragmentAdapter() {
        }

        @NonNull
        @Override
        public SelectEmojiFragmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EmojiActivity.this).inflate(R.layout.emoji_item, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull SelectEmojiFragmentAdapter.ViewHolder holder, final int position) {
            // Each bind makes a unit-scale copy of the stored bitmap, and the click handler below
            // reuses that copy.
            Matrix matrix = new Matrix();
            matrix.setScale(1, 1);
            int width = data.get(position).getEmoji().getWidth();
            int height = data.get(position).getEmoji().getHeight();
            final Bitmap resizedBitmap = Bitmap.createBitmap(data.get(position).getEmoji(), 0, 0, width,
                    height, matrix, true);
            holder.imageView.setImageBitmap(resizedBitmap);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = data.get(position).getEmoji_str();
                    SpannableString str = new SpannableString(data.get(position).getEmoji_str());
                    ImageSpan span = new ImageSpan(EmojiActivity.this, resizedBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                    // The span covers the whole code, so the EditText shows the image while its
                    // text keeps the code; the cursor is then moved to the end.
                    str.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.append(str);
                    tv.setSelection(tv.length());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv);
            }
        }
    }
}
