/*
 * A ViewCell that can produce further ViewCell instances through create().
 */
package net.valvarex.quote.list;

public interface NewViewCell extends ViewCell {
    ViewCell create();
}
