#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (exec-maven-plugin).

1. Unzips every AAR that maven-dependency-plugin copied to target/aars (compile and runtime
   scope) and target/test-aars (all scopes): the classes of the first go to target/classes, the
   classes of test-only AARs (Robolectric's androidx.test:monitor) to target/test-aar-classes.
2. Links src/main/res and each AAR's res/ with Debian's aapt against Debian's framework-res.apk,
   writing R.java for the app package and every other R package the code imports, and the
   resource table target/resources.ap_ that Robolectric loads.
"""
import os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R packages the code imports besides the manifest's own package (GUIDE.md).
R_PACKAGES = ["com.kwai.dracarys", "com.kwai.opensdk", "com.velbeno.widget", "com.kwai.yoda",
              "com.kwai.middleware.azeroth", "com.kwai.relation.thirdpart", "com.kwai.kanas.res",
              "com.kwai.emotion", "com.kuaishou.android.widget", "com.kuaishou.android.dialog",
              "com.kuaishou.common.ui", "com.kuaishou.common.recycler",
              "com.kuaishou.component.recycler"]


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith(".class"):
                jar.extract(name, dest)


def unpack_aars(folder, classes_dir, skip=()):
    """Unzips each AAR once; returns (res dirs, manifest packages) in a stable order."""
    res_dirs, packages = [], []
    if not os.path.isdir(folder):
        return res_dirs, packages
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar") or aar in skip:
            continue
        out = os.path.join(target, "aar", aar[:-4])
        done = os.path.join(out, ".done-" + os.path.basename(classes_dir))
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            if not os.path.exists(done):
                z.extractall(out)
                for name in z.namelist():
                    if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                        unpack_jar(os.path.join(out, name), classes_dir)
                open(done, "w").close()
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.append(m.group(1))
    return res_dirs, packages


classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
res_dirs, packages = unpack_aars(os.path.join(target, "aars"), classes)
main_aars = set(os.listdir(os.path.join(target, "aars"))) if os.path.isdir(os.path.join(target, "aars")) else set()
test_classes = os.path.join(target, "test-aar-classes")
os.makedirs(test_classes, exist_ok=True)
unpack_aars(os.path.join(target, "test-aars"), test_classes, skip=main_aars)

gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
extra = []
for p in R_PACKAGES + packages:
    if p not in extra and p != "com.kwai.cosmicvideo":
        extra.append(p)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(extra), "-J", gen,
        "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(cmd))
