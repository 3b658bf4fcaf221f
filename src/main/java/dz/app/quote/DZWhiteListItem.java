/*
 * Kinds of items that can be registered per class name in the DZUtils white list.
 */
package dz.app.quote;

public enum DZWhiteListItem {
    UNKNOWN, SRC_MESSAGE_RECEIVED_PERMISSION, SRC_MESSAGE_SENT_PERMISSION;
}
