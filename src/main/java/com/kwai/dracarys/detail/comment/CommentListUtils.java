/*
 * Orders a comment's child replies by timestamp and sets their hidden and expanded flags, which
 * the adapter reads when it flattens comments into rows. The collapse, expand, show-all and
 * hide-all helpers sort before touching flags, so an index limit such as threshold counts children
 * from the oldest. toggleExpansion writes threshold and tailFlag, which getVisibleLimit and the
 * adapter's rebuild read later. randomDefaultInput picks one of a fixed set of input hint strings.
 */
package com.kwai.dracarys.detail.comment;

import com.google.common.collect.ImmutableList;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CommentListUtils {
    /**
     * Fallback visible-child limit, used by getVisibleLimit when a comment has no children and as
     * the starting value in toggleExpansion.
     */
    public static final int DEFAULT_VISIBLE_COUNT = 3;

    private CommentListUtils() { }

    /**
     * Sorts the child list in place, oldest first, and does nothing when it is null or empty. A
     * null entry compares as equal to every other element.
     */
    public static void sortComments(CommentModel comment) {
        if (!CollectionUtils.isEmpty(comment.getChildren())) {
            // ascending by timestamp
            Collections.sort(comment.getChildren(), (s, e) -> {
                if (s == null || e == null) {
                    return 0;
                }
                if (s.getTimestamp() > e.getTimestamp()) {
                    return 1;
                } else if (s.getTimestamp() < e.getTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }

            });
        }
    }

    /**
     * Leaves the first threshold children as they are and marks every later child hidden and
     * expanded. For example, with five children and threshold 2, children at indexes 2 to 4 become
     * hidden.
     */
    private static void collapseRest(CommentModel comment) {
        sortComments(comment);
        int displayCount = getVisibleLimit(comment);
        if (comment.getChildren() != null && comment.getChildren().size() > displayCount) {
            for (int i = displayCount; i < comment.getChildren().size(); i++) {
                comment.getChildren().get(i).hidden = true;
                comment.getChildren().get(i).expanded = true;
            }
        }
    }

    /**
     * Children at index threshold and beyond become visible again and are still flagged expanded.
     * Children before the limit are left untouched.
     */
    public static void expandRest(CommentModel comment) {
        sortComments(comment);
        int displayCount = getVisibleLimit(comment);
        if (comment.getChildren() != null && comment.getChildren().size() > displayCount) {
            for (int i = displayCount; i < comment.getChildren().size(); i++) {
                comment.getChildren().get(i).hidden = false;
                comment.getChildren().get(i).expanded = true;
            }
        }
    }

    public static void showAllSubComments(CommentModel comment) {
        sortComments(comment);
        if (!CollectionUtils.isEmpty(comment.getChildren())) {
            for (int i = 0; i < comment.getChildren().size(); i++) {
                comment.getChildren().get(i).hidden = false;
            }
        }
    }

    private static void hideAllSubComments(CommentModel comment) {
        sortComments(comment);
        if (!CollectionUtils.isEmpty(comment.getChildren())) {
            for (int i = 0; i < comment.getChildren().size(); i++) {
                comment.getChildren().get(i).hidden = true;
            }
        }
    }

    /**
     * Counts children whose hidden flag is false. It expects a non-null child list, because it
     * reads the list's size without a check.
     */
    public static int countVisibleComments(CommentModel comment) {
        int count = 0;
        for (int i = 0; i < comment.getChildren().size(); i++) {
            if (!comment.getChildren().get(i).hidden) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * A root that has children and is not preferred hides every child. Otherwise only the children
     * past its threshold are hidden.
     */
    public static void collapseComments(CommentModel commentModel) {

        if (commentModel.hasChildren() && !commentModel.preferred) {
            hideAllSubComments(commentModel);
        } else {
            collapseRest(commentModel);
        }
    }

    /**
     * The stored threshold applies only when children exist; with none, the default of 3 is
     * returned.
     */
    private static int getVisibleLimit(CommentModel comment) {
        return CollectionUtils.isEmpty(comment.getChildren()) ? DEFAULT_VISIBLE_COUNT : comment.threshold;
    }

    /**
     * Recomputes which children show and stores that count in threshold. A non-preferred root gets
     * tailFlag set, every child hidden and threshold equal to the child count. A preferred root
     * shows its first min(position, size) children and hides the rest; for example, position 2
     * with four children shows two and sets threshold to 2. With no children, only threshold is
     * reset to 3. This method does not sort first, so position counts in the list's current order.
     */
    public static void toggleExpansion(CommentModel comment) {
        int newVisibleLimit = DEFAULT_VISIBLE_COUNT;
        if (!CollectionUtils.isEmpty(comment.getChildren())) {
            comment.tailFlag = !comment.preferred;
            List<CommentModel> subComments = comment.getChildren();
            if (!comment.preferred) {
                newVisibleLimit = subComments.size();
                for (CommentModel subComment : subComments) {
                    subComment.hidden = true;
                }
            } else {   // preferred model.
                // show the first entries up to the stored position, hide the rest

                newVisibleLimit = Math.min(comment.position, subComments.size());
                for (int i = 0; i < newVisibleLimit; i++) {
                    subComments.get(i).hidden = false;
                }
                for (int i = newVisibleLimit; i < subComments.size(); i++) {
                    subComments.get(i).hidden = true;
                }
            }
        }
        comment.threshold = newVisibleLimit;
    }

    /**
     * Resource ids of the eleven hint strings that randomDefaultInput chooses from.
     */
    public static final ImmutableList<Integer> DEFAULT_INPUT_TEXTS = ImmutableList.of(R.string.comment_default_input1, R.string.comment_default_input2, R.string.comment_default_input3, R.string.comment_default_input4, R.string.comment_default_input5, R.string.comment_default_input6, R.string.comment_default_input7, R.string.comment_default_input8, R.string.comment_default_input9, R.string.comment_default_input10, R.string.comment_default_input11);

    /**
     * Draws an index from ThreadUtil.random, bounded by the list size, and resolves that resource
     * id to text through UiHelper.
     */
    public static String randomDefaultInput() {
        return UiHelper.getStringRes(DEFAULT_INPUT_TEXTS.get((int) ThreadUtil.random(DEFAULT_INPUT_TEXTS.size())).intValue());
    }
}
