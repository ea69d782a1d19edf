package app.chat.net;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 针对支持多种 ViewType 的 Adapter 对统一处理的封装，方法由子类覆写
 *
 * @param <T> 数据类型
 */
public class ChatItemDelegate<T> {

            /**
             * @param item     需要处理的数据
             * @param position 数据的位置
             * @return 条目类型
             */
            public int getItemType(T item, int position) {
                        // Throwing null raises a NullPointerException, so a subclass must override
                        // every method here before it is used.
                        throw null;
            }

            /**
             * @param viewType 显示类型
             * @return 对应的值
             */
            public int getViewType(int viewType) {
                        throw null;
            }

            /**
             * @return 布局文件 id
             */
            public int getLayoutId() {
                        throw null;
            }

            /**
             * 绑定数据到界面上
             *
             * @param holder   ViewHolder
             * @param item     需要处理的数据
             * @param position 数据的位置
             */
            public void convert(ViewHolder holder, T item, int position) {
                        throw null;
            }
}
