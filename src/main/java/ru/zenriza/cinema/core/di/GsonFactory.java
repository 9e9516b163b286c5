package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.b.a.TypeAdapters;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class GsonFactory implements Factory<Gson> {
  public static Gson provideGson() {
    // Same steps as GsonBuilder().create() on a default builder
    GsonBuilder builder = new GsonBuilder();
    // Both builder lists are copied in reverse order, and the extra 3 slots hold the date adapters
    // added below; e.g. 2 and 1 entries give a capacity of 6.
    List factories = new ArrayList<>(builder.e.size() + builder.f.size() + 3);
    factories.addAll(builder.e);
    Collections.reverse(factories);
    ArrayList hierarchyFactories = new ArrayList<>(builder.f);
    Collections.reverse(hierarchyFactories);
    factories.addAll(hierarchyFactories);
    String datePattern = builder.h;
    int dateStyle = builder.i;
    int timeStyle = builder.j;
    DefaultDateTypeAdapter timestampAdapter;
    DefaultDateTypeAdapter sqlDateAdapter;
    DefaultDateTypeAdapter dateAdapter;
    // A null, empty or whitespace-only pattern falls to the style branch; if that branch does not
    // apply either, no date adapters are added.
    if (datePattern != null && !"".equals(datePattern.trim())) {
      dateAdapter = new DefaultDateTypeAdapter(Date.class, datePattern);
      timestampAdapter = new DefaultDateTypeAdapter(Timestamp.class, datePattern);
      sqlDateAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, datePattern);
      factories.add(TypeAdapters.a(Date.class, dateAdapter));
      factories.add(TypeAdapters.a(Timestamp.class, timestampAdapter));
      factories.add(TypeAdapters.a(java.sql.Date.class, sqlDateAdapter));
    } else if (dateStyle != 2 && timeStyle != 2) {
      dateAdapter = new DefaultDateTypeAdapter(Date.class, dateStyle, timeStyle);
      timestampAdapter = new DefaultDateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
      sqlDateAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);
      factories.add(TypeAdapters.a(Date.class, dateAdapter));
      factories.add(TypeAdapters.a(Timestamp.class, timestampAdapter));
      factories.add(TypeAdapters.a(java.sql.Date.class, sqlDateAdapter));
    }
    Gson gson = new Gson(builder.a, builder.c, builder.d_4, builder.g, builder.k, builder.o, builder.m,
        builder.n, builder.p, builder.l, builder.b, factories);
    kotlin.d.b.Intrinsics.a(gson, "GsonBuilder().create()");
    return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Gson get() {
    return provideGson();
  }
}
