package com.peldevia.module.base.data.model.request;

/**
 * Body of the upload-token request (MobooApi.getQiNiuToken); the signed headers identify the
 * caller, so the body carries no fields.
 */
public class QinNiuTokenReq {
}
