package com.elvemex.foodtherapy;

/**
 * Texts and shared values of the screen. Tables are indexed [language][entry]; language row 0 is
 * Simplified Chinese, 1 Traditional Chinese, 2 English.
 */
public class AllConstants {

    public static int detected_lang = 1;//default is TC

    public static String phone_id;

    public static String[] appName = {"com.elvemex.foodtherapy"};

    // 0..10 mm_btn1..mm_btn11, 11 language label, 12..14 lang_btn1..3, 15 mm_btn13.
    public static String[][] btn_mm_food = {
            {"T01 流鼻血", "T02 头痛", "T03 头晕", "T04 嘴破", "T05 皮肤瘙痒", "T06 失眠", "T07 抑郁", "T08 胆固醇",
                    "T09 痛风", "T10 关节炎", "T11 骨质疏松", "语言", "简体中文", "繁体中文", "英文", "这是什么？"},
            {"T01 流鼻血", "T02 頭痛", "T03 頭暈", "T04 嘴破", "T05 皮膚瘙癢", "T06 失眠", "T07 抑鬱", "T08 膽固醇",
                    "T09 痛風", "T10 關節炎", "T11 骨質疏鬆", "語言", "簡體中文", "繁體中文", "英文", "這是甚麼？"},
            {"T01 Nosebleed", "T02 Headache", "T03 Dizziness", "T04 Mouth ulcer", "T05 Itchy skin", "T06 Insomnia",
                    "T07 Depression", "T08 Cholesterol", "T09 Gout", "T10 Arthritis", "T11 Osteoporosis", "Language",
                    "Simplified Chinese", "Traditional Chinese", "English", "What is it?"}};

    // title, message, quit, cancel
    public static String[][] dialog_main_exit = {
            {"退出", "确定要退出吗？", "退出", "取消"},
            {"退出", "確定要退出嗎？", "退出", "取消"},
            {"Quit", "Do you want to quit?", "Quit", "Cancel"}};

    // 0 title, 2 OK, 5 no internet; 1, 3 and 4 are not shown.
    public static String[][] dialog_box_content = {
            {"提示", "", "确定", "", "", "没有网络连接，请连接后再试。"},
            {"提示", "", "確定", "", "", "沒有網絡連接，請連接後再試。"},
            {"Notice", "", "OK", "", "", "No internet connection. Please connect and try again."}};

    // title, message, rate, later
    public static String[][] tv_mm_rating_text = {
            {"为我们评分", "喜欢这个应用吗？请给我们评分。", "评分", "稍后"},
            {"為我們評分", "喜歡這個應用程式嗎？請給我們評分。", "評分", "稍後"},
            {"Rate us", "Enjoying this app? Please rate it.", "Rate", "Later"}};
}
