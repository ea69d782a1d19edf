package app.chat.net;

/** 类型树 TypeNode 的子元素。 */
public interface TypeElement {
}
