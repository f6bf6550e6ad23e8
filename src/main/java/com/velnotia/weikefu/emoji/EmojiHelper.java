/*
 * Holds two parallel tables of face codes: one by bracket name and one in the alternative code
 * form.
 */
package com.velnotia.weikefu.emoji;

/**
 * The emoji codes a message may hold: emoji_str by bracket name, emoji_str_two the same faces in
 * WeChat's codes, index for index. Face i is the asset "emoticon2/fuck (i + 1).png".
 */
public class EmojiHelper {

    public static String[] emoji_str = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
            "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]"
    };

    /**
     * Must stay aligned with emoji_str: entry i here and entry i there stand for the same face, so
     * reordering one breaks the mapping.
     */
    public static String[] emoji_str_two = {
            "/::)", "/::~", "/::B", "/::|", "/:8-)", "/::<", "/::$", "/::X", "/::Z", "/::'(",
            "/::-|", "/::@", "/::P", "/::D", "/::O", "/::(", "/::+", "/:--b", "/::Q", "/::T"
    };
}
