package scanner.pdf.doc.util;

import g.a.a.b.j_2;
import g.a.a.b.m_2;
import g.a.a.b.n_2;
import g.a.a.b.q;
import g.a.a.b.s;
import g.a.a.b.t;

public final class RxSchedulers {

    public static final RxSchedulers INSTANCE = new RxSchedulers();

    private RxSchedulers() {
    }

    /**
     * One stateless instance is returned for every T. The unchecked cast is what lets the same
     * transformer serve all element types.
     */
    @SuppressWarnings("unchecked")
    public final <T> n_2<T, T> ioMainObservableTransformer() {
        return ObservableSchedulers.INSTANCE;
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public final g.a.a.b.d_2 ioMainCompletableTransformer() {
        return CompletableSchedulers.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public final <T> t<T, T> ioMainSingleTransformer() {
        return SingleSchedulers.INSTANCE;
    }

    /**
     * Raw types let a single static instance serve every Upstream/Downstream pair; it keeps no
     * state, so sharing it is harmless.
     */
    static final class ObservableSchedulers<Upstream, Downstream> implements n_2 {

        public static final ObservableSchedulers INSTANCE = new ObservableSchedulers<>();

        @Override
        public final m_2 a(j_2 it) {
            return it.t(g.a.a.h.a.b()).o(g.a.a.a.b.b.b());
        }
    }

    static final class CompletableSchedulers implements g.a.a.b.d_2 {

        public static final CompletableSchedulers INSTANCE = new CompletableSchedulers();

        @Override
        public final g.a.a.b.c_2 a(g.a.a.b.a it) {
            return it.i(g.a.a.h.a.b()).f(g.a.a.a.b.b.b());
        }
    }

    static final class SingleSchedulers<Upstream, Downstream> implements t {

        public static final SingleSchedulers INSTANCE = new SingleSchedulers<>();

        @Override
        public final s a(q it) {
            return it.g(g.a.a.h.a.b()).d(g.a.a.a.b.b.b());
        }
    }

}
