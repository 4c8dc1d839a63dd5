package data.holder;

/**
 * 列表页数据持有者（收藏页创建）
 */
public class ListDataHolder {
}
