package app.chat.net;

/**
 * A node in a type tree, with a parent and child elements.
 */
public interface TypeNode {
    /**
     * The class this node stands for in the type tree.
     */
    Class<?> getType();

    TypeElement[] getChildren();

    /**
     * Parent of this node in the tree.
     */
    TypeNode getParent();
}
