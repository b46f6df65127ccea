/*
 * Shows the comment list for one video in a bottom panel, built on a paged recycler fragment.
 * Arguments supply the feed, an optional target comment and a point whose coordinates go into
 * analytics. The page list is borrowed from a parent VideoDetailFragment when there is one,
 * otherwise created here. When the first page arrives, a data listener finds the target comment,
 * attaches it under its root if needed, scrolls to it and may open a reply to it. scrollToComment
 * and highlightComment shift the list, header and background so a row stays clear of a given
 * bottom area, then relay the call to registered hosts; enter and exit animations log how long the
 * panel stayed open.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentDataSource;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.CommentPresenter;
import com.kwai.dracarys.detail.comment.CommentRecyclerConfig;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.comment.presenter.CommentEditAvatarPresenter;
import com.kwai.dracarys.detail.fragment.VideoDetailFragment;
import com.kwai.dracarys.detail.model.CommentPosition;
import com.kwai.dracarys.detail.model.ToggleOption;
import com.kwai.dracarys.detail.view.CommentExpandIconView;
import com.kwai.dracarys.detail.view.NestedParentRelativeLayout;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.comment.CommentRequest;
import com.kwai.middleware.comment.model.CommentInfo;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.recycler.presenter.LoadStatePresenter;
import com.velbeno.gifshow.recycler.presenter.LoadMorePresenter;
import com.velbeno.gifshow.recycler.presenter.RecyclerViewPresenter;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.ViewAnimUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Serves as the CommentListHost for presenters, so their scroll and highlight requests are applied
 * here and then forwarded to every host in scrollListeners.
 */
public class CommentPanelFragment extends RecyclerFragment<CommentModel> implements CommentPresenter.CommentListHost {
	private FeedInfo feedInfo;
	/**
	 * Target comment from the arguments; replaced by the adapter's own matching item once it is
	 * located, and used as the reply target.
	 */
	CommentModel comment;
	public CommentLoaderPageList commentPageList;
	/**
	 * True only when createPageList built its own list; onViewCreated then skips its manual
	 * refresh, and isPageSelected returns this flag.
	 */
	private boolean createdLocally;
	/**
	 * Point from the arguments; its y and x go into the show event as vertical and horizontal, and
	 * onViewCreated dereferences it without a null check.
	 */
	private Point position;
	@Nullable
	private View commentHeader;
	@Nullable
	private TextView commentCountView;
	@Nullable
	View placeholderView;
	@Nullable
	public View editorBottomLine;
	@Nullable
	private View dialogBackground;
	@Nullable
	CommentExpandIconView expandIconView;
	NestedParentRelativeLayout parentLayout;
	public static final String ARG_PHOTO = "KEY_PHOTO";
	public static final String ARG_COMMENT = "KEY_COMMENT";
	public static final String ARG_POSITION = "KEY_POSITION";
	/**
	 * Reset by animEnterInterior; animExitInterior logs the milliseconds elapsed since.
	 */
	public long enterTimeMillis = System.currentTimeMillis();
	private static final int HIDE_ANIMATION_DURATION_MS = 450;
	/**
	 * Computed once, when the class loads, from the app context's screen height; a 2000 px screen
	 * gives 2000 * 70 / 100 = 1400, multiplying before dividing so no precision is lost.
	 */
	public static final int PANEL_HEIGHT = DisplayUtils.getScreenHeight(AppContextHolder.appContext) * 70 / 100;
	private static final int SCROLL_DELAY_MS = 160;
	private PresenterBase presenters;
	private DataSourceListener dataListener;
	/**
	 * A HashSet, so a host added twice is notified once, in no defined order.
	 */
	private Set<CommentPresenter.CommentListHost> scrollListeners = new HashSet<>();
	PublishSubject<ToggleOption> detailEventSubject = PublishSubject.create();

	public CommentPanelFragment() {
		super();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.comment_layout;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		// Without arguments feedInfo and position stay null, and onViewCreated dereferences both.
		// The literal keys match the ARG_ constants above.
		if (this.getArguments() != null) {
			this.feedInfo = (FeedInfo) Parcels.unwrap(this.getArguments()
					.getParcelable("KEY_PHOTO"));
			this.comment = (CommentModel) this.getArguments()
					.getSerializable("KEY_COMMENT");
			this.position = (Point) this.getArguments()
					.getParcelable("KEY_POSITION");
		}

		// Arguments are read before super, so feedInfo is already set for any create hook the base
		// class calls while building the view.
		return super.onCreateView(inflater, group, bundle);
	}

	@Override
	public final void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
		// List height is the panel height minus the comment_height dimension.
		this.getRecyclerView().getLayoutParams().height = PANEL_HEIGHT - this.getResources()
				.getDimensionPixelSize(R.dimen.comment_height);
		this.commentHeader = view.findViewById(R.id.comment_header);
		this.commentCountView = (TextView) view.findViewById(R.id.comment_count_view);
		if (this.commentCountView != null) {
			// Shows a count of zero until onFinishLoading writes the real count.
			this.commentCountView.setText(UiHelper.formatStringRes(R.string.comment_count, 0));
		}

		this.placeholderView = view.findViewById(R.id.comment_placeholder_view);
		this.expandIconView = (CommentExpandIconView) view.findViewById(R.id.slide_play_comment_expand_icon_view);
		this.editorBottomLine = view.findViewById(R.id.comment_editor_bottom_line);
		this.dialogBackground = view.findViewById(R.id.thanos_comment_dialog_bg);
		this.parentLayout = (NestedParentRelativeLayout) view.findViewById(R.id.slide_play_comment_frame);
		this.parentLayout.setOnTopChangeListener(new CommentMoveListener(this));
		// Registered before any refresh below, so the first-page callback is not missed.
		this.registerDataListener();
		// Only a list borrowed from the parent is refreshed here: toward its refresh target when
		// one is set, otherwise only when its refreshOnStart flag is set.
		if (!createdLocally) {
			if (commentPageList.getRefreshTarget() != null) {
				commentPageList.refreshToTarget();
			} else if (commentPageList.refreshOnStart) {
				commentPageList.refresh();
			}
		}

		this.initPresenters();
		// Show-event parameters: photo and author ids, the argument point, and the recommendation
		// context; picker_package is added only when the feed has pickers, and it uses the first
		// picker.
		ParamsBuilder paramsBuilder = (new ParamsBuilder())
				.putValue("photo_package", (new ParamsBuilder.Builder())
						.put("photo_id", this.feedInfo.getPhotoId())
						.put("author_id", this.feedInfo.author.userId)
						.put("vertical", String.valueOf(this.position.y))
						.put("horizontal", String.valueOf(this.position.x))
						.put("reco_params", this.feedInfo.extraContext)
						.build());
		if (!CollectionUtils.isEmpty(this.feedInfo.pickers)) {
			paramsBuilder.putValue("picker_package", (new ParamsBuilder.Builder())
					.put("user_id", this.feedInfo.pickers.get(0).userId)
					.build());
		}
		Bundle params = paramsBuilder.toBundle();

		// Runs on every view creation, so a recreated view logs another show event.
		Kanas.get().addElementShowEvent("SHOW_COMMENT_PANEL", params);
	}

	/** The panel's editor entry, enabled while the panel shows. */
	@Nullable
	public final View getEditorSendButton() {
		// Looked up by id on each call; null before the view exists or after it is gone.
		return this.getView() != null ? this.getView().findViewById(R.id.comment_editor_holder_text) : null;
	}

	private void moveExpandIcon(int offset) {
		if (this.expandIconView != null) {
			this.expandIconView.setMove(offset);
		}
	}

	/**
	 * A presenter group separate from the list presenters in createPresenter, bound to the feed;
	 * it needs getView to be non-null and is destroyed in onDestroyView.
	 */
	private void initPresenters() {
		this.presenters = new PresenterBase();
		this.presenters.add(new CommentEditAvatarPresenter());
		this.presenters.create(this.getView());
		this.presenters.bind(this.feedInfo);
	}

	@Override
	public final PresenterBase createPresenter() {
		PresenterBase presenter = new PresenterBase();
		presenter.add(new LoadStatePresenter(this));
		presenter.add(new LoadMorePresenter(this));
		presenter.add(new RecyclerViewPresenter());
		return presenter;
	}

	@Nullable
	public final CommentActionListener getCommentHelper() {
		// Null whenever the adapter is not a CommentAdapter, including before one is set.
		return this.getAdapter() instanceof CommentAdapter ? ((CommentAdapter) this.getAdapter()).getCommentSource() : null;
	}

	@Override
	protected final RecyclerAdapter<CommentModel> createAdapter() {
		CommentAdapter commentAdapter = new CommentAdapter(this, this.feedInfo);
		// Hands the adapter this fragment's subject through the adapter's pageList field.
		commentAdapter.pageList = this.detailEventSubject;
		return commentAdapter;
	}

	private void addScrollListener(CommentPresenter.CommentListHost listener) {
		this.scrollListeners.add(listener);
	}

	private void removeScrollListener(CommentPresenter.CommentListHost listener) {
		this.scrollListeners.remove(listener);
	}

	@Override
	protected final DataSource<?, CommentModel> createPageList() {
		// Resolved once; later calls return the same list. The parent detail fragment's
		// commentRefresher is preferred; otherwise a "video" request for the feed's photo id is
		// built here.
		if (this.commentPageList == null) {
			if (this.getParentFragment() != null && this.getParentFragment() instanceof VideoDetailFragment) {
				this.commentPageList = ((VideoDetailFragment) this.getParentFragment()).commentRefresher;
			}

			if (this.commentPageList == null) {
				this.commentPageList = new CommentLoaderPageList(new CommentDataSource<>(
						CommentRequest.forBiz("video")
								.withPhotoId(this.feedInfo.photo.photoId)));
				// onDestroyView releases the list whether it was built here or borrowed.
				this.createdLocally = true;
			}
		}

		return this.commentPageList;
	}

	@Override
	protected final RecyclerView.LayoutManager createLayoutManager() {
		return new NpaLinearLayoutManager(this.getContext());
	}

	@Override
	protected final RecyclerConfig createRecyclerConfig() {
		return new CommentRecyclerConfig(this, this.feedInfo);
	}

	@Override
	public final CommentRecyclerConfig getRecyclerConfig() {
		return (CommentRecyclerConfig) super.getRecyclerConfig();
	}

	@Override
	protected final boolean shouldSkipPageTracking() {
		// Default page tracking is skipped; the panel logs its own show and stay-length events.
		return true;
	}

	@Override
	public final void onFinishLoading(boolean fromNetwork, boolean last) {
		super.onFinishLoading(fromNetwork, last);
		if (this.commentCountView != null) {
			// Uses the data source's count, not the number of rows loaded so far.
			this.commentCountView.setText(UiHelper.formatStringRes(R.string.comment_count, this.commentPageList.dataSource.getCount()));
		}

		// The check passes whenever getItems returns a List; the posted CommentPosition carries
		// the activity's hash code, the feed and the target comment.
		if (this.getPageList()
				.getItems() instanceof List) {
			EventBus.getDefault()
					.post(new CommentPosition(this.getActivity()
							.hashCode(), this.feedInfo, this.comment, CommentPosition.CommentViewType.seventh));
		}
	}

	private void registerDataListener() {
		// Dropping the previous listener first keeps repeated calls from stacking listeners.
		if (this.dataListener != null) {
			this.getPageList()
					.removeListener(this.dataListener);
		}

		this.getPageList()
				.addListener(this.dataListener = new DataSourceListener() {
					@Override
					public final void onStartLoading(boolean start) {
					}

					@Override
					public final void onFinishLoading(boolean firstPage, boolean fromCache) {
						// Only the first page drives target handling; later pages are ignored.
						if (!firstPage) {
							return;
						}

						// With a target and a non-empty list, the adapter marks the target as
						// pending and the list scrolls to it. Otherwise a reply is attempted,
						// which isCommentAllowed turns into a no-op when comment is null.
						if (comment != null && !getPageList().isEmpty()) {
							if (getAdapter() instanceof CommentAdapter) {
								((CommentAdapter) getAdapter()).setPendingComment(comment);
							}

							selectAndScrollToComment();
						} else {
							expandCommentIfAllowed();
						}
					}

					@Override
					public final void onPageLoaded(boolean newPage, boolean contains) {
					}

					@Override
					public final void onError(boolean empty, Throwable throwable) {
					}
				});
	}

	private void selectAndScrollToComment() {
		// A probe holding only the group id; indexOf compares loaded items against it with
		// CommentModel.equals to find the root. If nothing matches, the method stops with nothing
		// selected.
		CommentModel obj = new CommentModel(new CommentInfo());
		obj.setId(this.comment.groupId);
		// Works on a copy, which replaces the page list's items as a whole further down.
		List<CommentModel> items = new ArrayList<>(this.getPageList()
				.getItems());
		int indexOf = items.indexOf(obj);
		if (indexOf == -1) {
			return;
		}
		User author = this.comment.getAuthor();
		// Attach the target reply to its root comment when it is not loaded yet
		int addReplyIfAbsent = 0;
		if (author != null) {
			for (int i = 0; i < items.size(); i++) {
				CommentModel obj2 = items.get(i);
				if (TextUtils.equals(obj2.getId(), obj.getId())) {
					if (TextUtils.equals(this.comment.groupId, this.comment.getId())) {
						break;
					}
					addReplyIfAbsent = this.addReplyIfAbsent(obj2, this.comment) ? 1 : 0;
					break;
				}
			}
		}
		// After an attach, the page list and adapter are reset to the copy so the new child can be
		// shown.
		if (addReplyIfAbsent != 0) {
			this.getPageList().clear();
			this.getPageList()
					.setItems(items);
			this.getAdapter().setList(items);
			items.clear();
		}
		// A negative index means the adapter cannot place the target, so its pending mark is
		// dropped and a reply is attempted instead.
		int displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(this.comment);
		if (displayIndex < 0) {
			((CommentAdapter) this.getAdapter()).setPendingComment(null);
			this.expandCommentIfAllowed();
			return;
		}
		// Switches to the adapter's own instance so later reply and equality checks use the
		// displayed object.
		this.comment = (CommentModel) this.getAdapter()
				.getItem(displayIndex);
		// Waits SCROLL_DELAY_MS (160 ms); the null check covers a view torn down in the meantime.
		this.getRecyclerView().postDelayed(new Runnable() {
			@Override
			public final void run() {
				if (getRecyclerView() == null) {
					return;
				}

				// When no reply is allowed, it scrolls two rows past the target so the target sits
				// above the bottom, capped at the last item: index 5, one header and 10 items
				// gives min(8, 9) = 8.
				if (!isCommentAllowed()) {
					getRecyclerView()
							.smoothScrollToPosition(Math.min(displayIndex + getWrappedAdapter().getHeaderCount() + 2, getWrappedAdapter().getItemCount() - 1));
					return;
				}

				int findLastVisibleItemPosition = ((LinearLayoutManager) getRecyclerView().getLayoutManager())
						.findLastVisibleItemPosition();
				// Adapter positions include headers, so the header count is added before comparing
				// with layout positions. A target above the last visible row gets a reply at once;
				// otherwise the list scrolls first and the reply waits for the scroll to settle.
				if (displayIndex + getWrappedAdapter().getHeaderCount() < findLastVisibleItemPosition) {
					expandCommentIfAllowed();
				} else {
					getRecyclerView()
							.smoothScrollToPosition(displayIndex + getWrappedAdapter().getHeaderCount());
					CommentPanelFragment.this.getRecyclerView()
							.addOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
									// State 0 is the idle state; the listener removes itself so
									// the reply opens only once.
									if (newState == 0) {
										getRecyclerView()
												.removeOnScrollListener(this);
										expandCommentIfAllowed();
									}

								}
							});
				}
			}
		}, (long) SCROLL_DELAY_MS);
	}

	final void expandCommentIfAllowed() {
		if (this.isCommentAllowed()) {
			((CommentAdapter) this.getAdapter()).getCommentSource()
					.replyToComment(this.comment, true);
		}

	}

	final boolean isCommentAllowed() {
		// A reply is allowed only when the feed permits comments, the target and its author exist,
		// and the author is not the current user.
		return this.feedInfo.isAllowComment() && this.comment != null && this.comment.getAuthor() != null && !TextUtils.equals(this.comment.getAuthor()
				.userId, KwaiApp.currentUser.userId);
	}

	private boolean addReplyIfAbsent(CommentModel parent, CommentModel reply) {
		// Returns false when an equal child already exists. Otherwise it links and appends the
		// field comment; selectAndScrollToComment passes that same object as reply.
		parent.ensureChildren();
		for (CommentModel commentModel : parent.getChildren()) {
			if (commentModel.equals(reply)) {
				return false;
			}
		}
		this.comment.setParent(parent);
		parent.getChildren()
				.add(this.comment);
		return true;
	}

	private void refreshList() {
		this.getRecyclerConfig().refresh();
	}

	@Override
	public final boolean isPageSelected() {
		// Returns the ownership flag from createPageList, not any selection state.
		return this.createdLocally;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clears the pending comment, detaches the listener and releases the page list, even one
		// borrowed from the parent.
		CommentActionListener helper = this.getCommentHelper();
		if (helper != null) {
			helper.removePendingComment();
		}

		if (this.dataListener != null) {
			this.getPageList()
					.removeListener(this.dataListener);
		}

		this.commentPageList.release();
		if (this.presenters != null) {
			this.presenters.destroy();
		}

	}

	@Override
	public final void scrollToComment(int position, CommentModel comment) {
		// Raises the row for comment so its bottom stays above the parameter position, counted in
		// pixels from the bottom of the screen.
		int displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment);
		if (displayIndex < 0) {
			return;
		}
		displayIndex += this.getWrappedAdapter()
				.getHeaderCount();
		int findFirstVisibleItemPosition = ((LinearLayoutManager) this.getRecyclerView()
				.getLayoutManager()).findFirstVisibleItemPosition();
		// Rows above the first visible one, or unknown positions, are left alone, and listeners
		// are not notified then.
		if (displayIndex < 0 || findFirstVisibleItemPosition < 0 || displayIndex < findFirstVisibleItemPosition) {
			return;
		}
		// The limit is PANEL_HEIGHT minus navigation bar height. Any required upward shift beyond
		// it is scrolled instead, and the translation is held at minus the limit.
		int navigationBarHeight = PANEL_HEIGHT - DisplayUtils.getNavigationBarHeight(this.getActivity());
		// Converts the adapter position into a child index within the visible window.
		findFirstVisibleItemPosition = displayIndex - findFirstVisibleItemPosition;
		if (this.getRecyclerView()
				.getChildCount() > findFirstVisibleItemPosition) {
			// Here position is the int parameter, which shadows the Point field; the result is the
			// lowest y the row's bottom may reach.
			int screenHeight = DisplayUtils.getScreenHeight(this.getContext()) - position;
			View childAt = this.getRecyclerView()
					.getChildAt(findFirstVisibleItemPosition);
			int findFirstVisibleItemPosition2 = 0;
			int[] outLocation = new int[2];
			childAt.getLocationOnScreen(outLocation);
			// Example: screen 2000 and position 800 give a limit of 1200. A row at y 1100 with
			// height 200 ends at 1300, so top is -100 and the list moves up 100 with no scroll. If
			// the shift needed were 1500 against a limit of 1300, 200 would be scrolled and the
			// translation held at -1300.
			if (outLocation[1] + childAt.getHeight() > screenHeight) {
				float top = (float) (screenHeight - outLocation[1] - childAt.getHeight()) + this.getRecyclerView()
						.getTranslationY();
				float f = -top;
				if (f > (float) navigationBarHeight) {
					findFirstVisibleItemPosition2 = (int) (f - (float) navigationBarHeight);
					top = (float) (-navigationBarHeight);
				}

				this.getRecyclerView()
						.setTranslationY(top);
				this.getRecyclerView()
						.scrollBy(0, findFirstVisibleItemPosition2);
				if (this.commentHeader != null) {
					this.commentHeader.setTranslationY(top);
				}

				if (this.dialogBackground != null) {
					this.dialogBackground.setTranslationY(top);
				}
			}
		}

		// Hosts are notified whether or not a shift was needed.
		Iterator<CommentPresenter.CommentListHost> i = this.scrollListeners.iterator();
		while (i.hasNext()) {
			i.next()
					.scrollToComment(position, comment);
		}
	}

	@Override
	public final void highlightComment(CommentModel comment) {
		// Scrolling by the negated translation before resetting it to zero keeps the content where
		// it was on screen: a translation of -100 becomes a scroll of 100.
		if (this.getRecyclerView()
				.getTranslationY() != 0.0F) {
			this.getRecyclerView()
					.scrollBy(0, (int) (-this.getRecyclerView()
							.getTranslationY()));
		}

		this.getRecyclerView()
				.setTranslationY(0.0F);
		if (this.commentHeader != null) {
			this.commentHeader.setTranslationY(0.0F);
		}

		if (this.dialogBackground != null) {
			this.dialogBackground.setTranslationY(0.0F);
		}

		CommentPresenter.CommentListHost s;
		// Each host's highlightComment runs after the iterator hands it out.
		for (Iterator i = this.scrollListeners.iterator(); i.hasNext(); s.highlightComment(comment)) {
			s = (CommentPresenter.CommentListHost) i.next();
		}
	}

	public final void animEnterInterior(View view, Runnable runnable) {
		// The runnable is posted so it runs after pending layout; the enter time is taken at call
		// time.
		this.getView()
				.post(new AnimateHideRunnable(this, view, runnable));
		this.enterTimeMillis = System.currentTimeMillis();
	}

	private void hidePanelWithAnimation(View view, Runnable runnable) {
		// Returns without running the callback when the view or placeholder is missing.
		if (this.getView() == null || this.placeholderView == null) {
			return;
		}
		view.setTranslationY(0.0F);
		if (this.expandIconView != null) {
			this.expandIconView.setMove(0.0F);
		}

		// The view and expand icon are reset first, then the panel transitions into the
		// placeholder over 450 ms; at the end the editor bottom line is shown again and the
		// callback runs.
		ViewAnimUtils.transitionView(this.getView(), this.placeholderView, 0.8F, true, HIDE_ANIMATION_DURATION_MS, new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animator) {
				if (editorBottomLine != null) {
					editorBottomLine.setVisibility(View.VISIBLE);
				}

				if (runnable != null) {
					runnable.run();
				}

			}
		});
	}

	public final void animExitInterior(Runnable runnable) {
		if (this.getView() == null) {
			return;
		}
		// The bottom line is hidden while the panel exits; hidePanelWithAnimation makes it visible
		// again.
		if (this.editorBottomLine != null) {
			this.editorBottomLine.setVisibility(View.INVISIBLE);
		}

		// Slides the root down by its own height over 300 ms while MoveAnimatorUpdateListener gets
		// each frame. At the end the callback runs and the translation resets, so the view starts
		// in place next time.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.getView(), "translationY", new float[]{0.0F, (float) this.getView()
				.getHeight()});
		animator.setDuration(300L);
		animator.addUpdateListener(new MoveAnimatorUpdateListener(this));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animator) {
				if (runnable != null) {
					runnable.run();
				}

				if (getView() != null) {
					getView()
							.setTranslationY(0.0F);
				}

			}
		});
		animator.start();
		// Disabled as soon as the exit animation starts; the stay length is then measured from the
		// last enter.
		this.getRecyclerView()
				.setEnabled(false);
		Bundle stay_length = (new ParamsBuilder())
				.putString("stay_length", String.valueOf(System.currentTimeMillis() - this.enterTimeMillis))
				.toBundle();
		Kanas.get().addTaskEvent("COMMENT_STAY_LENGTH", stay_length);
	}

	private void onPanelAnimationUpdate(ValueAnimator valueAnimator) {
		if (this.parentLayout != null && this.expandIconView != null) {
			// The icon offset is the parent's top plus the current animated translation.
			this.expandIconView.setMove((float) this.parentLayout.getTop() + (Float) valueAnimator.getAnimatedValue());
		}
	}

	private void scrollToCommentAndHighlight(CommentModel comment, boolean highlight) {
		if (this.getAdapter() == null) {
			return;
		}
		// Puts the row at the top with zero offset; this index has no header offset added, unlike
		// scrollToComment. When highlighting, the index is read again after the scroll, then the
		// comment is marked pending and that one row is rebound.
		int displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment);
		if (displayIndex >= 0) {
			((LinearLayoutManager) this.getRecyclerView()
					.getLayoutManager()).scrollToPositionWithOffset(displayIndex, 0);
			if (highlight) {
				if ((displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment)) >= 0) {
					((CommentAdapter) this.getAdapter()).setPendingComment(comment);
					this.getAdapter()
							.notifyItemRangeChanged(displayIndex, 1);
				}
			}
		}
	}

	private void selectComment(CommentModel comment) {
		// Marks the comment and rebinds its row without scrolling.
		int displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment);
		if (displayIndex >= 0) {
			((CommentAdapter) this.getAdapter()).setPendingComment(comment);
			this.getAdapter()
					.notifyItemRangeChanged(displayIndex, 1);
		}
	}

	private void setCommentPageList(CommentLoaderPageList list) {
		this.commentPageList = list;
	}

	private void reportCommentPanelShow() {
		// Same show-event parameters and picker rule as in onViewCreated.
		ParamsBuilder showParamsBuilder = (new ParamsBuilder())
				.putValue("photo_package", (new ParamsBuilder.Builder())
						.put("photo_id", this.feedInfo.getPhotoId())
						.put("author_id", this.feedInfo.author.userId)
						.put("vertical", String.valueOf(this.position.y))
						.put("horizontal", String.valueOf(this.position.x))
						.put("reco_params", this.feedInfo.extraContext)
						.build());
		if (!CollectionUtils.isEmpty(this.feedInfo.pickers)) {
			showParamsBuilder.putValue("picker_package", (new ParamsBuilder.Builder())
					.put("user_id", this.feedInfo.pickers.get(0).userId)
					.build());
		}
		Bundle show_params = showParamsBuilder.toBundle();

		Kanas.get().addElementShowEvent("SHOW_COMMENT_PANEL", show_params);
	}

	private void reportStayLength() {
		// Same stay-length event as animExitInterior logs.
		Bundle stay_length = (new ParamsBuilder())
				.putString("stay_length", String.valueOf(System.currentTimeMillis() - this.enterTimeMillis))
				.toBundle();
		Kanas.get().addTaskEvent("COMMENT_STAY_LENGTH", stay_length);
	}

	private void scrollAndHighlight(CommentModel comment, boolean scrollAndHighlight) {
		if (this.getAdapter() != null) {
			// Same steps as scrollToCommentAndHighlight: scroll the row to the top, then, when
			// asked, read the index again and mark and rebind that row.
			int displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment);
			if (displayIndex >= 0) {
				((LinearLayoutManager) this.getRecyclerView()
						.getLayoutManager()).scrollToPositionWithOffset(displayIndex, 0);
				if (scrollAndHighlight) {
					if ((displayIndex = ((CommentAdapter) this.getAdapter()).getDisplayIndex(comment)) >= 0) {
						((CommentAdapter) this.getAdapter()).setPendingComment(comment);
						this.getAdapter()
								.notifyItemRangeChanged(displayIndex, 1);
					}
				}
			}
		}
	}
}
