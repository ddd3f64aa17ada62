/*
 * Supplies the Builder that StateObserver uses, on its first state change, to create its
 * StatesViewControl.
 */
package com.peldevia.common.states;

/**
 * 为StateObserver提供状态的Builder
 */
public interface StatesBuilderProvider {
    StatesViewControl.Builder getBuilder();
}
