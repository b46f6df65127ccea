/*
 * Binds a DetailHolder into a BindContext for the injection framework. init fetches the superclass
 * binder once. bind runs that binder, then registers read-write access to the holder's
 * DetailViewState and read-only access to the holder itself. When a detail is already set, bind
 * also binds that detail's own fields.
 */
package com.kwai.dracarys.home;

import com.kwai.dracarys.detail.DetailViewState;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.ValueAccessor;

public final class PlayHolderBinder implements Binder {
  /**
   * Set by init; bind calls delegate.init() on it, so init on this binder must run before bind.
   */
  private Binder delegate;

  @Override
  public final void bind(BindContext context, Object target) {
    DetailHolder holder = (DetailHolder) target;
    // The superclass binder runs first, so its registrations precede this class's.
    delegate.init().bind(context, (DetailHolder) target);
    // Reads and writes go straight to holder.detail, so a set through the context replaces the
    // holder's field.
    context.put(DetailViewState.class, new ValueAccessor() {
      private void setDetail(DetailViewState detail) {
        holder.detail = detail;
      }

      private DetailViewState getDetailField() {
        return holder.detail;
      }

      @Override
      public final void set(Object value) {
        DetailViewState detailState = (DetailViewState) value;
        DetailViewState local = detailState;
        holder.detail = local;
      }

      @Override
      public final Object get() {
        DetailViewState local = holder.detail;
        return local;
      }
    });
    if (holder.detail != null) {
      // Binding uses the detail's runtime class and happens only at bind time; a detail assigned
      // later is not bound here.
      BinderFactory.forClass(holder.detail.getClass()).init().bind(context, holder.detail);
    }
    // An IllegalArgumentException from registering DetailHolder is ignored, so bind still
    // completes.
    try {
      context.put(DetailHolder.class, new ValueAccessor() {
        private DetailHolder getHolder() {
          return holder;
        }

        @Override
        public final Object get() {
          DetailHolder local = getHolder();
          return local;
        }
      }
      );
    } catch (IllegalArgumentException ignored) {
    }
  }

  @Override
  public final Binder<DetailHolder> init() {
    // Repeated calls reuse the delegate already fetched.
    if (delegate != null) {
      return this;
    }
    delegate = BinderFactory.superBinderFor(DetailHolder.class);
    return this;
  }

  /**
   * Performs the same steps as bind for a holder that is already typed.
   */
  private void bindHolder(BindContext context, DetailHolder holder) {
    delegate.init().bind(context, (DetailHolder) holder);
    context.put(DetailViewState.class, new ValueAccessor() {
      private void setDetail(DetailViewState detail) {
        holder.detail = detail;
      }

      private DetailViewState getDetailField() {
        return holder.detail;
      }

      @Override
      public final void set(Object value) {
        DetailViewState detailState = (DetailViewState) value;
        DetailViewState local = detailState;
        holder.detail = local;
      }

      @Override
      public final Object get() {
        DetailViewState local = holder.detail;
        return local;
      }
    });
    if (holder.detail != null) {
      BinderFactory.forClass(holder.detail.getClass()).init().bind(context, holder.detail);
    }
    try {
      context.put(DetailHolder.class, new ValueAccessor() {
        private DetailHolder getHolder() {
          return holder;
        }

        @Override
        public final Object get() {
          DetailHolder local = getHolder();
          return local;
        }
      }
      );
    } catch (IllegalArgumentException ignored) {
    }
  }

  @Override
  public final BindContext createContext(Object target){
    return Binders.create(this,target);
  }
}
