/*
 * Singleton that maps short asset keys to internal file paths and queues those files into one
 * libGDX AssetManager. Each load method takes a directory (or, for encrypted atlases, a path
 * stem), lists its files by extension, derives a key per file by removing the type's root
 * directory and the extension, records key to path in keyToPath and path to keys in pathToKeys,
 * and queues the file with a loader picked by GameConfig flags. The queued work finishes only when
 * the AssetManager from getAssetManager is updated, after which the caller marks the request with
 * setLoaded. load(key, type) resolves a key to its path and returns the managed asset, or builds a
 * fresh unmanaged object from the file when the manager does not hold it.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.assetloader.AtlasDataParameter;
import com.lorrolix.common.assetloader.AtlasFileParameter;
import com.lorrolix.common.assetloader.DataFileParameter;
import com.lorrolix.common.assetloader.FileDecipher;
import com.lorrolix.common.assetloader.ParticleEffectAssetParameter;
import com.lorrolix.common.assetloader.assets.ActionAsset;
import com.lorrolix.common.assetloader.assets.AnimationAsset;
import com.lorrolix.common.assetloader.assets.FreeSkeletonPoolAsset;
import com.lorrolix.common.assetloader.assets.OnlineConfigAsset;
import com.lorrolix.common.assetloader.assets.UIAsset;
import com.lorrolix.common.assets.ParticleEffectAsset;
import com.lorrolix.common.assets.SpineData;
import com.lorrolix.common.assets.SpineDataEntry;
import com.lorrolix.common.assets.TextureAtlasAsset;
import com.lorrolix.common.assets.TextureAsset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 资源加载器
 */
public final class ResourceLoader implements Disposable {

    /**
     * Created lazily by getInstance and reset to null by dispose, so the next getInstance after
     * dispose builds a new loader with a new AssetManager.
     */
    private static ResourceLoader instance = null;

    /**
     * File-type suffixes used both to filter directory listings and, through buildKey, to cut
     * extensions off keys.
     */
    public static String batExtension = ".bat";
    public static String pngExtension = ".png";
    public static String atlasExtension = ".atlas";
    public static String jsonExtension = ".json";
    public static String mp3Extension = ".mp3";
    public static String fontExtension = ".fnt";
    public static String particleExtension = ".p";
    public static String xmlExtension = ".xml";
    /**
     * Base name of the shared particle atlas, joined with particleDir and atlasExtension in
     * loadParticlesEx.
     */
    public static String particleName = "particle";

    //加密资源的解密密钥
    public static String digitSequence = "0123456789101112";

    /**
     * Every asset queued by this class is held here, and dispose releases them all together.
     */
    private AssetManager assetManager = new AssetManager();

    /**
     * Request path to the keys that request registered; a directory request gets one key per
     * matching file.
     */
    private Map<String, Set<String>> pathToKeys;
    /**
     * Key to the file path handed to AssetManager; a key registered again is overwritten by the
     * latest path.
     */
    private Map<String, String> keyToPath;

    /**
     * A path sits in at most one of these sets: the load methods add it to loadingPaths, setLoaded
     * moves it to loadedPaths, and a path in either set is not queued again until dispose clears
     * them.
     */
    private Set<String> loadedPaths;
    private Set<String> loadingPaths;

    /**
     * Registers a loader for each custom asset class; AssetManager.load for a class with no
     * registered loader would fail. Each loader resolves paths as internal files.
     */
    private ResourceLoader() {
        assetManager.setLoader(TextureAsset.class, new com.lorrolix.common.assetloader.TextureLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(TextureAtlasAsset.class, new com.lorrolix.common.assetloader.TextureAtlasDataLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ParticleEffectAsset.class, new com.lorrolix.common.assetloader.ParticleEffectAssetLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(SpineData.class, new com.lorrolix.common.assetloader.AtlasFileLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(SpineDataEntry.class, new com.lorrolix.common.assetloader.DataFileLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ActionAsset.class, new com.lorrolix.common.assetloader.ActionLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(AnimationAsset.class, new com.lorrolix.common.assetloader.AnimationLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(UIAsset.class, new com.lorrolix.common.assetloader.UILoader(new InternalFileHandleResolver()));
        assetManager.setLoader(OnlineConfigAsset.class, new com.lorrolix.common.assetloader.OnlineConfigLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(FreeSkeletonPoolAsset.class, new com.lorrolix.common.assetloader.FreeSkeletonPoolLoader(new InternalFileHandleResolver()));

        pathToKeys = new HashMap<String, Set<String>>();
        keyToPath = new HashMap<String, String>();
        loadedPaths = new HashSet<String>();
        loadingPaths = new HashSet<String>();
    }

    /**
     * The null check and the creation both run under the class lock.
     */
    synchronized public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    /**
     * Cuts prefix off the start of path and the last extension off name, then joins them; e.g.
     * path "img/ui/", prefix "img/", name "btn.png" gives "ui/btn". A path shorter than prefix, or
     * a name with no dot, makes substring throw.
     */
    private static String buildKey(String path, String prefix, String name) {
        return path.substring(prefix.length()) + name.substring(0, name.lastIndexOf("."));
    }

    public <T> T load(String key, Class<T> type) {
        // Unknown keys and keys mapped to an empty path give null without touching the manager.
        String path = keyToPath.get(key);
        if (path == null || "".equals(path)) return null;
        T ret = null;
        // Managed assets are shared: the same instance comes back on each call and stays owned by
        // the AssetManager.
        if (assetManager.isLoaded(path)) {
            ret = assetManager.get(path, type);
        }
        else {
            // Fallback: the file is read synchronously on the calling thread and the result is
            // never registered with the AssetManager, so dispose here does not release it and that
            // is left to the caller; types not listed below return null.
            Gdx.app.log("studio-core", "ResourceLoader.createResource() - path=" + path + ",type=" + type);
            if (type == TextureAsset.class) {
                if (GameConfig.encryptedAssets) {
                    // Encrypted images are decoded through FileDecipher with digitSequence before
                    // being wrapped.
                    ret = (T)new TextureAsset(FileDecipher.decipherPixmap(Gdx.files.internal(path), digitSequence));
                }
                else {
                    // The false argument builds the texture data without mipmaps.
                    ret = (T)new TextureAsset(TextureData.Factory.loadFromFile(Gdx.files.internal(path), false));
                }
            }
            else if (type == Texture.class) {
                ret = (T)new Texture(Gdx.files.internal(path));
            }
            else if (type == TextureAtlasAsset.class) {
                if (GameConfig.encryptedAssets) {
                    // An encrypted atlas is not built here, so this case only prints to stdout and
                    // returns null; it has to come through loadTextureAtlas.
                    System.out.println("resource not exists, path=" + path + ",type=" + type);
                }
                else {
                    FileHandle packFile = Gdx.files.internal(path);
                    // Atlas page images are looked up in the pack file's own directory, and false
                    // keeps them unflipped.
                    ret = (T)new TextureAtlasAsset(new TextureAtlas.TextureAtlasData(packFile, packFile.parent(), false));
                }
            }
            else if (type == TextureAtlas.class) {
                ret = (T)new TextureAtlas(Gdx.files.internal(path));
            }
            else if (type == Music.class) {
                ret = (T)Gdx.audio.newMusic(Gdx.files.internal(path));
            }
            else if (type == Sound.class) {
                ret = (T)Gdx.audio.newSound(Gdx.files.internal(path));
            }
            else if (type == BitmapFont.class) {
                // false means the font glyphs are not flipped.
                ret = (T)new BitmapFont(Gdx.files.internal(path), false);
            }
            else if (type == ParticleEffect.class) {
                ParticleEffect particle = new ParticleEffect();

                // Effect images are read from the directory of the .p file; e.g. "fx/fire.p" gives
                // "fx". A path without "/" makes substring(0, -1) throw.
                String imagePath = path.substring(0, path.lastIndexOf("/"));
                particle.load(Gdx.files.internal(path), Gdx.files.internal(imagePath));
                ret = (T)particle;
            }
        }
        return ret;
    }

    /** 加载加密图集 (含AssetManager.load()处理)，未启用加密时加载Texture */
    public void loadTextureAtlas(String path) {
        // With encryption on, path is a stem and a single atlas file path + ".atlas" is queued,
        // keyed by that file path minus imageDir and the extension: e.g. imageDir "img/", path
        // "img/ui" gives atlasPath "img/ui.atlas" and key "ui". With encryption off, path is
        // treated as a directory of PNG files instead.
        if (GameConfig.encryptedAssets) {
            String resourceRoot = GameConfig.imageDir;
            Gdx.app.log("studio-core", "loadTextureAtlasEx() - path=" + path);
            // A path is queued once; it stays in loadingPaths until setLoaded marks it done, and
            // repeat requests in between are only logged.
            if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
                loadingPaths.add(path);
                String atlasPath = path + ResourceLoader.atlasExtension;

                String key = atlasPath.substring(resourceRoot.length());
                key = key.substring(0, key.lastIndexOf("."));
                keyToPath.put(key, atlasPath);

                Set<String> pathedKeys = pathToKeys.get(path);
                if (pathedKeys == null) {
                    pathedKeys = new HashSet<String>();
                    pathToKeys.put(path, pathedKeys);
                }
                pathedKeys.add(key);
                AtlasDataParameter param = new AtlasDataParameter();
                // The atlas loader receives the decryption key through this parameter object.
                param.key = digitSequence;
                if (!assetManager.isLoaded(atlasPath, TextureAtlasAsset.class)) {
                    assetManager.load(atlasPath, TextureAtlasAsset.class, param);
                }
            }
            else {
                Gdx.app.log("studio-core", "resouce is loading, path=" + path);
            }
        }
        else {
            loadTextures(path);
        }
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    /** 加载Texture */
    private void loadTextures(String path) {
        Gdx.app.log("studio-core", "loadTextures() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            // Unlike the other load methods, path here has no trailing separator, so one is added;
            // e.g. imageDir "img/", path "img/ui", file "btn.png" gives key "ui/btn" and file
            // "img/ui/btn.png".
            String finalPath = path + "/";
            FileHandle dir = FileUtil.getFileHandle(path);
            // If no file matches, the path still stays in loadingPaths, with no keys registered.
            FileHandle[] files = dir.list(ResourceLoader.pngExtension);
            if (files != null && files.length > 0) {
                TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
                // Linear filtering for minification and magnification applies to every texture in
                // the directory.
                param.minFilter = Texture.TextureFilter.Linear;
                param.magFilter = Texture.TextureFilter.Linear;
                for (int i = 0; i < files.length; i ++) {
                    String key = buildKey(finalPath, GameConfig.imageDir, files[i].name());
                    String path2 = path + "/" + files[i].name();
                    keyToPath.put(key, path2);

                    // The key set for this path is created on its first file and reused for the
                    // rest.
                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    // AssetManager.load on an asset it already holds raises that asset's reference
                    // count, so a file already loaded is not queued again.
                    if (!assetManager.isLoaded(path2, Texture.class)) {
                        assetManager.load(path2, Texture.class, param);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouce is loading,path=" + path);
        }
    }

    /** 加载SpineData */
    private void loadSpineDatas(String path) {
        // Spine loading used when useSpineDataEx is off; path must end with a separator, since
        // file names are appended directly. Each .json skeleton is queued as SpineData together
        // with the .atlas of the same name beside it.
        Gdx.app.log("studio-core", "innerLoadSpineDatas() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            FileHandle dir = FileUtil.getFileHandle(path);
            FileHandle[] jsonFiles = dir.list(ResourceLoader.jsonExtension);
            if (jsonFiles != null && jsonFiles.length > 0) {
                for (int i = 0; i < jsonFiles.length; i ++) {
                    String key = buildKey(path, GameConfig.spineDir, jsonFiles[i].name());
                    String path2 = path + jsonFiles[i].name();
                    keyToPath.put(key, path2);

                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    AtlasFileParameter param = new AtlasFileParameter();
                    param.filePath = path2;
                    // e.g. "spine/hero.json" becomes "spine/hero.atlas".
                    param.atlasPath = path2.replace(ResourceLoader.jsonExtension, ResourceLoader.atlasExtension);
                    if (!assetManager.isLoaded(path2, SpineData.class)) {
                        assetManager.load(path2, SpineData.class, param);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouce is loading, path=" + path);
        }
    }

    /** 加载Music */
    public void loadMusics(String path) {
        // Music and sounds both list .mp3 files; the class passed to the manager decides whether a
        // file is streamed as Music or held in memory as a Sound. path must end with a separator;
        // e.g. musicDir "music/", path "music/bgm/", file "title.mp3" gives key "bgm/title" and
        // file "music/bgm/title.mp3".
        Gdx.app.log("studio-core", "loadMusics() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            FileHandle dir = FileUtil.getFileHandle(path);
            FileHandle[] files = dir.list(ResourceLoader.mp3Extension);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i ++) {
                    String key = buildKey(path, GameConfig.musicDir, files[i].name());
                    String path2 = path + files[i].name();
                    keyToPath.put(key, path2);
                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    if (!assetManager.isLoaded(path2, Music.class)) {
                        // No parameters are passed, so the manager's built-in Music loader and its
                        // defaults apply.
                        assetManager.load(path2, Music.class);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouces is loading, path=" + path);
        }
    }

    /** 加载Sound */
    public void loadSounds(String path) {
        // Same directory scan as loadMusics, but keys are built against soundDir and files are
        // queued as Sound.
        Gdx.app.log("studio-core", "loadSounds() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            FileHandle dir = FileUtil.getFileHandle(path);
            FileHandle[] files = dir.list(ResourceLoader.mp3Extension);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i ++) {
                    String key = buildKey(path, GameConfig.soundDir, files[i].name());
                    String path2 = path + files[i].name();
                    keyToPath.put(key, path2);
                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    if (!assetManager.isLoaded(path2, Sound.class)) {
                        assetManager.load(path2, Sound.class);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouce is loading, path=" + path);
        }
    }

    /** 加载BitmapFont */
    public void loadFonts(String path) {
        // Each .fnt file in path is queued as a BitmapFont with the manager's built-in font
        // loader, keys being built against fontDir; path must end with a separator.
        Gdx.app.log("studio-core", "loadFonts() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            FileHandle dir = FileUtil.getFileHandle(path);
            FileHandle[] files = dir.list(ResourceLoader.fontExtension);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i ++) {
                    String key = buildKey(path, GameConfig.fontDir, files[i].name());
                    String path2 = path + files[i].name();
                    keyToPath.put(key, path2);
                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    if (!assetManager.isLoaded(path2, BitmapFont.class)) {
                        assetManager.load(path2, BitmapFont.class);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouce is loading, path=" + path);
        }
    }

    /** 加载ParticleEffect */
    private void loadParticles(String path) {
        // Particle loading used when useParticlesEx is off: every .p file in path is queued as a
        // plain ParticleEffect. One parameter object is shared by all files, so every effect looks
        // for its images directly in particleDir, whichever subdirectory the effect sits in.
        Gdx.app.log("studio-core", "loadParticles() - path=" + path);
        if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            FileHandle dir = FileUtil.getFileHandle(path);
            FileHandle[] files = dir.list(ResourceLoader.particleExtension);
            ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
            param.imagesDir = Gdx.files.internal(GameConfig.particleDir);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i ++) {
                    String key = buildKey(path, GameConfig.particleDir, files[i].name());
                    String path2 = path + files[i].name();
                    keyToPath.put(key, path2);
                    Set<String> pathedKeys = pathToKeys.get(path);
                    if (pathedKeys == null) {
                        pathedKeys = new HashSet<String>();
                        pathToKeys.put(path, pathedKeys);
                    }
                    pathedKeys.add(key);
                    if (!assetManager.isLoaded(path2, ParticleEffect.class)) {
                        assetManager.load(path2, ParticleEffect.class, param);
                    }
                }
            }
        }
        else {
            Gdx.app.log("studio-core", "resouce is loading, path=" + path);
        }
    }

    /** 加载ParticleEffect(使用加密图集) */
    public void loadParticlesEx(String path) {
        // With useParticlesEx set, effects are queued as ParticleEffectAsset and all of them take
        // their images from one shared atlas, particleDir + "particle.atlas" (e.g.
        // "fx/particle.atlas" for particleDir "fx/"), decrypted with digitSequence; otherwise this
        // delegates to loadParticles. Both branches share the same loadedPaths and loadingPaths
        // guard.
        if (GameConfig.useParticlesEx) {
            Gdx.app.log("studio-core", "loadParticlesEx() - path=" + path);
            if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
                loadingPaths.add(path);
                FileHandle dir = FileUtil.getFileHandle(path);
                FileHandle[] files = dir.list(ResourceLoader.particleExtension);
                ParticleEffectAssetParameter param = new ParticleEffectAssetParameter();
                param.atlasPath = GameConfig.particleDir + ResourceLoader.particleName + ResourceLoader.atlasExtension;
                param.cipherKey = digitSequence;
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i ++) {
                        String key = buildKey(path, GameConfig.particleDir, files[i].name());
                        String path2 = path + files[i].name();
                        keyToPath.put(key, path2);
                        Set<String> pathedKeys = pathToKeys.get(path);
                        if (pathedKeys == null) {
                            pathedKeys = new HashSet<String>();
                            pathToKeys.put(path, pathedKeys);
                        }
                        pathedKeys.add(key);
                        if (!assetManager.isLoaded(path2, ParticleEffectAsset.class)) {
                            assetManager.load(path2, ParticleEffectAsset.class, param);
                        }
                    }
                }
            }
            else {
                Gdx.app.log("studio-core", "resouce is loading, path=" + path);
            }
        }
        else {
            loadParticles(path);
        }
    }

    /** 加载SpineData (使用加密图集) */
    public void loadSpineDatasEx(String path) {
        // Counterpart of loadSpineDatas chosen by useSpineDataEx: each .json is queued as
        // SpineDataEntry with a fresh parameter carrying digitSequence, the json path and its
        // sibling .atlas path. SkeletonPools reads the same flag to pick the class it asks load
        // for, and the manager returns an asset only under the class it was queued with, so the
        // flag must agree between loading and obtaining skeletons.
        if (GameConfig.useSpineDataEx) {
            Gdx.app.log("studio-core", "innerLoadSpineDatas() - path=" + path);
            if (!loadedPaths.contains(path) && !loadingPaths.contains(path)) {
                loadingPaths.add(path);
                FileHandle dir = FileUtil.getFileHandle(path);
                FileHandle[] jsonFiles = dir.list(ResourceLoader.jsonExtension);
                if (jsonFiles != null && jsonFiles.length > 0) {
                    for (int i = 0; i < jsonFiles.length; i ++) {
                        String key = buildKey(path, GameConfig.spineDir, jsonFiles[i].name());
                        String path2 = path + jsonFiles[i].name();
                        keyToPath.put(key, path2);
                        Set<String> pathedKeys = pathToKeys.get(path);
                        if (pathedKeys == null) {
                            pathedKeys = new HashSet<String>();
                            pathToKeys.put(path, pathedKeys);
                        }
                        pathedKeys.add(key);
                        DataFileParameter param = new DataFileParameter();
                        param.cipherKey = digitSequence;
                        param.filePath = path2;
                        param.atlasPath = path2.replace(ResourceLoader.jsonExtension, ResourceLoader.atlasExtension);
                        if (!assetManager.isLoaded(path2, SpineDataEntry.class)) {
                            assetManager.load(path2, SpineDataEntry.class, param);
                        }
                    }
                }
            }
            else {
                Gdx.app.log("studio-core", "resouce is loading, path=" + path);
            }
        }
        else {
            loadSpineDatas(path);
        }
    }

    /**
     * 设置资源请求已加载
     */
    public void setLoaded(String path) {
        // Only moves path between the two sets and never checks the AssetManager, so it belongs
        // after the manager has finished the assets queued for that path; afterwards, repeat load
        // calls for the path are only logged.
        Gdx.app.log("studio-core", "setLoaded() - path=" + path);
        loadedPaths.add(path);
        loadingPaths.remove(path);
    }

    @Override
    public void dispose() {
        // Disposes every managed asset, forgets all keys and request states and drops the
        // singleton; objects built by the fallback branch of load are not covered.
        Gdx.app.log("studio-core", "ResouceLoader.dispose()");
        assetManager.dispose();
        keyToPath.clear();
        pathToKeys.clear();
        loadedPaths.clear();
        loadingPaths.clear();
        instance = null;
    }

}
