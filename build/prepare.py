#!/usr/bin/env python3
"""Build step run by Maven (initialize phase): everything Gradle and the Android SDK would do.

1. re-packages the kotlin-android-extensions compiler plugin for the unshaded compiler (build/unshade.xml);
2. extracts the classes.jar of every unpacked AAR (target/aars) into target/aar-classes (for kotlinc) and
   target/classes (for javac and the tests), as Maven puts no AAR on a class path;
3. copies src/main/java less the files listed in build/not-yet-built.txt into target/sources;
4. rewrites the AARs' res/ for old aapt and runs Debian's aapt: R.java for the app, for every package in
   build/r-packages.txt and for every AAR's package, and target/resources.ap_ for Robolectric;
5. writes com/android/tools/test_config.properties, which points Robolectric at that apk.
"""
import os, re, shutil, subprocess, sys, zipfile

root, kv = sys.argv[1], sys.argv[2]
target = os.path.join(root, 'target')
aars = os.path.join(target, 'aars')
libs = os.path.join(target, 'libs')
os.makedirs(libs, exist_ok=True)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unshade():
    jar = os.path.join(libs, f'kotlin-android-extensions-{kv}-unshaded.jar')
    if not os.path.exists(jar):
        subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(root, 'build', 'unshade.xml'), 'package',
                        '-Dwhich=kotlin-android-extensions', f'-Dkv={kv}', f'-Dout={libs}'], check=True)


def unpack():
    """Maven copies the AARs to target/aars/files (and target/aars/test); each is unzipped beside them."""
    for sub, out in (('files', aars), ('test', os.path.join(aars, 'test'))):
        for f in os.listdir(os.path.join(aars, sub)) if os.path.isdir(os.path.join(aars, sub)) else []:
            if f.endswith('.aar') and not os.path.isdir(os.path.join(out, f[:-4])):
                name = f[:-4] if sub == 'files' else re.sub(r'-[0-9.]+$', '', f[:-4])
                with zipfile.ZipFile(os.path.join(aars, sub, f)) as z:
                    z.extractall(os.path.join(out, name))


def aar_dirs():
    return sorted(os.path.join(aars, d) for d in os.listdir(aars) if d not in ('test', 'files'))


def merge_classes():
    out = os.path.join(target, 'classes')
    marker = os.path.join(libs, 'aar-classes.done')
    if os.path.exists(marker):
        return
    seen = set()
    if True:
        for d in aar_dirs():
            jars = [os.path.join(d, 'classes.jar')]
            if os.path.isdir(os.path.join(d, 'libs')):
                jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs')))]
            for j in jars:
                if not os.path.exists(j):
                    continue
                with zipfile.ZipFile(j) as src:
                    for n in src.namelist():
                        if n.endswith('/') or n in seen or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                            continue
                        seen.add(n)
                        src.extract(n, out)
                        src.extract(n, os.path.join(target, 'aar-classes'))
    open(marker, 'w').close()


def copy_sources():
    src = os.path.join(root, 'src', 'main', 'java')
    out = os.path.join(target, 'sources')
    listed = os.path.join(root, 'build', 'not-yet-built.txt')
    skip = set()
    if os.path.exists(listed):
        skip = {l.split('#')[0].strip() for l in open(listed)} - {''}
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in skip:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest).read()).group(1)


def rewrite_res(d, out):
    """What old aapt refuses in newer AAR resources."""
    for sub, _, files in os.walk(os.path.join(d, 'res')):
        for f in files:
            p = os.path.join(sub, f)
            q = os.path.join(out, os.path.relpath(p, os.path.join(d, 'res')))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy2(p, q)
                continue
            t = open(p, encoding='utf-8').read()
            t = re.sub(r'<id\b([^>]*?)/>', r'<item type="id"\1/>', t)
            t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', t)
            t = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'"@id/', '"@+id/', t)
            open(q, 'w', encoding='utf-8').write(t)


def resources():
    res_libs = os.path.join(target, 'res-libs')
    assets = os.path.join(target, 'assets')
    packages, sdirs = [], []
    for d in aar_dirs():
        if os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
            packages.append(package_of(os.path.join(d, 'AndroidManifest.xml')))
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            out = os.path.join(res_libs, os.path.basename(d))
            if not os.path.isdir(out):
                rewrite_res(d, out)
            sdirs.append(out)
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    app = package_of(manifest)
    packages += [l.strip() for l in open(os.path.join(root, 'build', 'r-packages.txt')) if l.strip()]
    packages = sorted(set(packages) - {app})
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-S', os.path.join(root, 'src', 'main', 'res')]
    for s in sdirs:
        cmd += ['-S', s]
    cmd += ['--auto-add-overlay', '-I', FRAMEWORK, '-A', assets, '--extra-packages', ':'.join(packages),
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    conf = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
                f'android_merged_manifest={manifest}\n'
                f'android_merged_assets={assets}\n'
                f'android_custom_package={app}\n')


unpack()
unshade()
merge_classes()
copy_sources()
resources()
