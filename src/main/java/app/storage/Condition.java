/*
 * Base of a chain of conditions linked through parent. checkChain evaluates from the root down and
 * calls a condition's own isSatisfied only when every ancestor has passed. notifyValue and
 * notifyFlag travel up toward the root, and subclasses can react along the way. getLimit is taken
 * from the parent, or is Integer.MAX_VALUE at the root.
 */
package app.storage;

public abstract class Condition {

    public Condition parent;

    public Condition() {}

    public Condition(Condition parent) {
        this.parent = parent;
    }

    /**
     * The base class only passes the value on; a condition with no parent ends the propagation.
     */
    public void notifyValue(int value) {
        if (null != parent) {
            parent.notifyValue(value);
        }
    }

    public void notifyFlag(boolean flag) {
        if (null != parent) {
            parent.notifyFlag(flag);
        }
    }

    /**
     * 取决于当前条件
     *
     * @return 当前条件是否满足
     */
    public abstract boolean isSatisfied();

    /**
     * 取决于父条件
     *
     * @return 规定的执行次数
     */
    public int getLimit() {
        return Math.min(
                Integer.MAX_VALUE,
                null != parent ? parent.getLimit() : Integer.MAX_VALUE
        );
    }

    /**
     * 确定是否满足条件；只当所有之前的都为true时计算自身；否则直接是false
     *
     * @return 如果所有条件满足，就是 true，反之反是
     */
    public final boolean checkChain() {
        // Recursion starts from the root, so an ancestor that fails stops the check before this
        // condition's isSatisfied runs.
        boolean flag = ((null == parent) || parent.checkChain());
        if (flag) {
            return isSatisfied();
        }
        return false;
    }
}
