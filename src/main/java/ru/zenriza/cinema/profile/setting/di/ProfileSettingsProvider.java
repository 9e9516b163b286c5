/*
 * Hands out the ProfileSettingsPresenterModel held by a ProfileSettingsModule, and fails with a
 * NullPointerException when the module returns null.
 */
package ru.zenriza.cinema.profile.setting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsPresenterModel;

public final class ProfileSettingsProvider implements Factory<ProfileSettingsPresenterModel> {
    private ProfileSettingsModule dependencies;

    public ProfileSettingsProvider(ProfileSettingsModule dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Being static, it is called directly with the module by ProfileSettingsComponentImpl.inject,
     * while get() calls it with the stored module.
     */
    public static ProfileSettingsPresenterModel provideSettingsPresenter(ProfileSettingsModule instance) {
        return Preconditions.checkNotNull(instance.getPresenterModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ProfileSettingsPresenterModel get() {
        return provideSettingsPresenter(this.dependencies);
    }
}
