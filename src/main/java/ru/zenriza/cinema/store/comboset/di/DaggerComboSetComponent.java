/*
 * Injects a ComboSetFragment and a ComboSetPresenter from one PipelineComponent, which the Builder
 * must be given before build() is called. Each inject call reads that component's getters at call
 * time and writes the results straight into the target's fields. It fails with a
 * NullPointerException if any getter returns null.
 */
package ru.zenriza.cinema.store.comboset.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.store.comboset.presentation.ComboSetFragment;
import ru.zenriza.cinema.store.comboset.presentation.ComboSetPresenter;

public final class DaggerComboSetComponent implements ComboSetViewBinder {
    /**
     * This is the only source of every injected value. Nothing is cached here, so each inject call
     * asks it again.
     */
    private final PipelineComponent dependencies;

    private DaggerComboSetComponent(PipelineComponent pipelineComponent) {
        this.dependencies = pipelineComponent;
    }

    /**
     * Builder.build() calls this constructor. The byte argument is ignored.
     */
    DaggerComboSetComponent(PipelineComponent pipelineComponent, byte b) {
        this(pipelineComponent);
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(ComboSetFragment comboSetFragment) {
        comboSetFragment.picasso = Preconditions.checkNotNull(this.dependencies.getPicasso(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void inject(ComboSetPresenter comboSetPresenter) {
        // Fields are filled in this fixed order, so a null from any getter throws before the later
        // fields are set and leaves the presenter partly injected.
        comboSetPresenter.analytics = Preconditions.checkNotNull(this.dependencies.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        comboSetPresenter.goodsStore = Preconditions.checkNotNull(this.dependencies.getGoodsStore(), "Cannot return null from a non-@Nullable component method");
        comboSetPresenter.comboSets = Preconditions.checkNotNull(this.dependencies.getStoreRepository(), "Cannot return null from a non-@Nullable component method");
        comboSetPresenter.comboSetManager = Preconditions.checkNotNull(this.dependencies.getStoreDataSource(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private PipelineComponent dependencies;

        Builder(byte b) {
            this();
        }

        private Builder() {}

        public final Builder pipelineComponent(PipelineComponent pipelineComponent) {
            // A null argument throws a NullPointerException here, before build() is reached.
            this.dependencies = Preconditions.checkNotNull(pipelineComponent);
            return this;
        }

        public final ComboSetViewBinder build() {
            // Throws IllegalStateException if pipelineComponent(...) was never called, so a
            // component without its dependency is never created.
            Preconditions.checkBuilderRequirement(this.dependencies, PipelineComponent.class);
            return new DaggerComboSetComponent(this.dependencies, (byte) 0);
        }
    }
}
