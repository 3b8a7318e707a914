package com.pelsania.kungkung;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

//자동으로 Glide 변수 생성

@GlideModule
public class MyGlideApp extends AppGlideModule {

}
