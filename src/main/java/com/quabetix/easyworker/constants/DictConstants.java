/*
 * Holds static lookup tables of display labels, resource ids and reason texts, with no behavior of
 * its own, so callers index the arrays directly. Most label arrays start with an empty entry,
 * which puts the real labels at index 1 onward so a code starting at 1 can index its label with no
 * offset. The casual job tables and starLevels have no blank entry and start at index 0.
 */
package com.quabetix.easyworker.constants;

import com.quabetix.easyworker.R;

public class DictConstants {
    public static final String[] genders = {"", "先生", "女士"};
    public static final String[] employmentTypes = {"", "全职", "兼职", "实习"};
    public static final String[] salaryRanges = {"", "2K以下", "2K-5K", "5K-10K", "10-15K", "15K-25K"};
    public static final String[] experienceRanges = {"", "应届生", "一年以下", "1-3年", "3-5年", "5年以上"};
    public static final String[] educationLevels = {"", "小学", "中学", "高中", "大专", "本科", "研究生", "博士"};
    public static final String[] companySizes = {"", "少于50人", "50-150人", "150-500人", "500-1000人", "1000-5000人", "5000-10000人", "10000人以上"};
    public static final String[] companyNatures = {"", "国企", "私营", "集体企业", "有限责任公司", "股份有限公司", "中外合作", "外商投资", };
    public static final String[] proficiencyLevels = {"", "了解", "熟悉", "掌握", "精通"};
    /**
     * casualJobNames, casualJobImages, casualJobIcons and casualJobColors are parallel six-entry
     * arrays in one order (errand, unlock, transport, homemarking, coolie, plumber by their
     * resource names), so one index picks a matching name, image, icon and color. Reordering one
     * of them means reordering all four.
     */
    public static final String[] casualJobNames = {"小件跑腿", "开锁修锁", "搬运工", "钟点清洁", "小工劳作", "管道疏通"};
    public static final String[] starLevels = {"一钻", "二钻", "三钻", "四钻", "五钻"};
    public static final int[] casualJobImages = {R.mipmap.pro_img_errand, R.mipmap.pro_img_unlock, R.mipmap.pro_img_transport, R.mipmap.pro_img_homemarking, R.mipmap.pro_img_coolie, R.mipmap.pro_img_plumber};
    public static final int[] casualJobIcons = {R.mipmap.pro_img_errand_icon, R.mipmap.pro_img_unlock_icon, R.mipmap.pro_img_transport_icon, R.mipmap.pro_img_homemarking_icon, R.mipmap.pro_img_coolie_icon, R.mipmap.pro_img_plumber_icon};
    public static final int[] casualJobColors = {R.color.casual_txt_color_errand, R.color.casual_txt_color_unlock, R.color.casual_txt_color_transport, R.color.casual_txt_color_homemarking, R.color.casual_txt_color_coolie, R.color.casual_txt_color_plumber};
    /**
     * casualJobBanners and casualJobNamesAlt form a second parallel pair in a rotated order that
     * starts at unlock and ends at errand. Index 0 here matches index 1 of the arrays above, so
     * the two groups cannot share an index.
     */
    public static final int[] casualJobBanners = {R.mipmap.pro_img_casual_unlock, R.mipmap.pro_img_casual_transport, R.mipmap.pro_img_casual_homemarking, R.mipmap.pro_img_casual_coolie, R.mipmap.pro_img_casual_plumber, R.mipmap.pro_img_casual_errand};
    public static final String[] casualJobNamesAlt = {"开锁修锁", "搬运工", "钟点清洁", "小工劳作", "管道疏通", "小件跑腿"};

    public static final String[] lockTypes = {"", "普通锁", "防盗锁", "保险柜锁"};
    public static final String[] lockSkills = {"", "技术开锁", "钻开撬锁", "修理安装", "开锁修理安装", "撬锁修理安装"};

    public static final String[] moveModes = {"", "平地到平地", "上下车", "上下楼"};
    public static final String[] loadWeights = {"", "50斤一下", "50-100斤", "100斤以上"};

    public static final String[] houseGrades = {"", "A类", "B类"};
    public static final String[] goodsCategories = {"", "烟酒、食品、木头、大米", "水泥、腻子粉、煤、碳"};

    public static final String[] drainageTypes = {"", "下水道疏通", "马桶疏通", "汽车抽粪", "主管道疏通"};
    public static final String[] jobQuitReasons = {"", "薪资不满意", "工作福利太少", "行业差距太大", "企业规模太小", "工作地差距太大", "直接拒绝"};
    public static final String[] jobRejectReasons = {"", "专业不合适", "行业差距太大", "工作履历不符", "工作经验太少", "薪资要求过高", "直接拒绝"};

}
