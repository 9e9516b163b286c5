/*
 * Creates the Retrofit-backed CodeService for Dagger. Retrofit is pulled from its Provider on each
 * get, and retrofit.create is called directly instead of going through a module method.
 */
package ru.zenriza.cinema.code.di;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import ru.zenriza.cinema.code.model.CodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CodeServiceFactory implements Factory<CodeService> {
   private Provider<Retrofit> retrofitProvider;

   public CodeServiceFactory(Provider<Retrofit> retrofitProvider) {
      this.retrofitProvider = retrofitProvider;
   }

   public static CodeService provideCodeService(Retrofit retrofit) {
      // Kotlin intrinsic checks fail fast if the Retrofit argument or the created service is null,
      // ahead of Dagger's own null check on the return.
      Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
      // Each call builds a new CodeService instance from the interface, and nothing here reuses
      // one.
      Object service = retrofit.create(CodeService.class);
      Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(CodeService::class.java)");
      return Preconditions.checkNotNull((CodeService)service, "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public final CodeService get() {
      return provideCodeService(this.retrofitProvider.get());
   }
}
