package com.zaldetra.jiduscanning.ui.base;

import com.zaldetra.library.ability.request.Http;

/**
 * MVP base: every screen's contract has a view V, a presenter P holding the view and its model,
 * and a model M that talks to the server through http.
 */
public interface BaseContract {

    interface V {
    }

    abstract class P<V extends BaseContract.V, M extends BaseContract.M> {
        protected V view;
        protected M model;

        public P() {
            model = createModel();
        }

        protected abstract M createModel();

        public void attachView(V view) {
            this.view = view;
        }

        public void detachView() {
            view = null;
        }
    }

    abstract class M {
        protected Http http = Http.getInstance();
    }
}
