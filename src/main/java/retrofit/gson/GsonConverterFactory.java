package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import g.b0;
import g.d0;

import h.f_2;
import h.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A {@linkplain f_2.a_2 converter} which uses GSON to serialize instances of Java objects to and from JSON.
 */
public final class GsonConverterFactory extends f_2.a_2 {
  /**
   * Create an instance using a default {@link Gson} instance for conversion.
   */
  public static GsonConverterFactory create() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(Gson gson) {
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public f_2<?, b0> c(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, s retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public f_2<d0, ?> d(Type type,
      Annotation[] annotations, s retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
