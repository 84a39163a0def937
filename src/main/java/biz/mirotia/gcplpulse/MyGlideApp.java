package biz.mirotia.gcplpulse;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * This is a Module implementation that integrates Glide's generated API
 */
@GlideModule
public class MyGlideApp extends AppGlideModule {

}
