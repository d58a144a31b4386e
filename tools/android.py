#!/usr/bin/env python3
"""Prepares the Android libraries and resources for the Maven build (run before mvn; see README.md).

Maven puts no .aar on a classpath, and the Android libraries' poms name their aar dependencies in ways
Maven cannot mediate (types, exact version ranges). So this script:
1. walks the poms of the libraries in ANDROID_LIBS the way Gradle does (compile and runtime scopes, the
   highest version wins, constraints count), fetching them through Maven;
2. installs each aar's classes.jar into the local Maven repository as the jar of the same coordinates,
   and a pom com.fastplayer.tv:android-libs that lists the whole set, which pom.xml depends on;
3. copies each aar's res/ with the rewrites Debian's aapt (v1) needs, and runs aapt on them and on
   src/main/res: com.fastplayer.tv.R and each library's R into target/android/r, the resources apk
   into target/android/resources.ap_, which Robolectric reads (src/test/resources/com/android/tools).
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'target', 'android')
# the local repository that Maven itself uses
REPO = re.sub(r'\x1b\[[0-9;]*m', '', subprocess.run(
    ['mvn', '-B', '-q', 'help:evaluate', '-Dexpression=settings.localRepository', '-DforceStdout'],
    capture_output=True, text=True, cwd=ROOT).stdout).strip()
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_LIBS = [
    'androidx.media3:media3-common:1.9.1', 'androidx.media3:media3-exoplayer:1.9.1',
    'androidx.media3:media3-exoplayer-hls:1.9.1', 'androidx.media3:media3-ui:1.9.1',
    'androidx.media3:media3-datasource:1.9.1', 'androidx.media3:media3-datasource-okhttp:1.9.2',
    'androidx.media3:media3-extractor:1.9.1', 'androidx.media3:media3-database:1.9.1',
    'androidx.appcompat:appcompat:1.7.0', 'androidx.core:core:1.13.1',
    'androidx.recyclerview:recyclerview:1.3.2', 'androidx.lifecycle:lifecycle-runtime-ktx:2.6.2',
    'androidx.profileinstaller:profileinstaller:1.3.1', 'com.google.android.material:material:1.12.0',
    'com.google.android.gms:play-services-cast-framework:22.1.0',
    'com.google.android.datatransport:transport-runtime:3.3.0',
    'com.google.firebase:firebase-encoders:17.0.0',
]
# Robolectric's own aar dependencies: pom.xml names them as test jars.
TEST_LIBS = ['androidx.test:monitor:1.8.0', 'androidx.test.espresso:espresso-idling-resource:3.7.0']
# Plain-jar libraries that pom.xml already names, left to Maven's own resolution.
MAVEN_OWN = ('org.jetbrains.kotlin:', 'org.jetbrains.kotlinx:', 'com.google.guava:', 'com.squareup.okhttp3:',
             'com.squareup.okio:', 'org.jetbrains:annotations')
NS = '{http://maven.apache.org/POM/4.0.0}'


def path_of(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def mvn_fetch(coords, ext):
    """Fetches g:a:v artifacts of the given extension through Maven, one run for all."""
    missing = [c for c in coords if not os.path.exists(path_of(*c.split(':'), ext))]
    if not missing:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   '</exclusion></exclusions></dependency>' for g, a, v in (c.split(':') for c in missing))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version>'
                    f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       check=False, stdout=subprocess.DEVNULL)
    # one refused artifact can stop a whole run: the others are fetched again one by one
    if len(missing) > 1:
        for c in missing:
            mvn_fetch([c], ext)


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


poms = {}


def pom(g, a, v):
    """(packaging, properties, managed versions, dependencies) of a pom, with its parents and boms."""
    key = (g, a, v)
    if key in poms:
        return poms[key]
    p = path_of(g, a, v, 'pom')
    if not os.path.exists(p):
        mvn_fetch([f'{g}:{a}:{v}'], 'pom')
    root = ET.parse(p).getroot()
    props, managed = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        _, pprops, pmanaged, _ = pom(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        props.update(pprops)
        managed.update(pmanaged)
    props.update({'project.version': v, 'project.groupId': g, 'pom.version': v})
    for x in root.find(NS + 'properties') or []:
        props[x.tag.replace(NS, '')] = (x.text or '').strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
        return s
    dm = root.find(NS + 'dependencyManagement')
    for d in (dm.find(NS + 'dependencies') if dm is not None else None) or []:
        dg, da, dv = sub(text(d, 'groupId')), sub(text(d, 'artifactId')), sub(text(d, 'version'))
        if text(d, 'scope') == 'import':
            managed.update(pom(dg, da, plain(dv))[2])
        elif dv:
            managed[(dg, da)] = plain(dv)
    deps = []
    for d in root.find(NS + 'dependencies') or []:
        if text(d, 'optional') == 'true' or (text(d, 'scope') or 'compile') not in ('compile', 'runtime'):
            continue
        dg, da = sub(text(d, 'groupId')), sub(text(d, 'artifactId'))
        dv = plain(sub(text(d, 'version'))) or managed.get((dg, da))
        deps.append((dg, da, dv))
    poms[key] = (text(root, 'packaging') or 'jar', props, managed, deps)
    return poms[key]


def plain(v):
    """The version a range such as [1.2.0] or [1.0,2.0) stands for here: its lower bound."""
    return v.strip('[]()').split(',')[0] if v else v


def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]


def resolve(roots):
    """Gradle-like resolution: the highest version of each module seen in the graph wins."""
    chosen = {}
    todo = [tuple(c.split(':')) for c in roots]
    while todo:
        mvn_fetch([':'.join(c) for c in todo], 'pom')
        nxt = []
        for g, a, v in todo:
            if ':'.join((g, a, v)).startswith(MAVEN_OWN):
                continue
            if (g, a) in chosen and vkey(chosen[(g, a)]) >= vkey(v):
                continue
            if not os.path.exists(path_of(g, a, v, 'pom')):
                print(f'android.py: {g}:{a}:{v} is not served, left at', chosen.get((g, a)))
                continue
            chosen[(g, a)] = v
            _, _, managed, deps = pom(g, a, v)
            nxt += [d for d in deps if d[2]]
            nxt += [(mg, ma, mv) for (mg, ma), mv in managed.items()
                    if (mg, ma) in chosen and vkey(mv) > vkey(chosen[(mg, ma)])]
        todo = nxt
    return chosen


def install(chosen, libname):
    """Installs aars' classes.jar as jars, and a pom listing every module; returns the aars' folders."""
    aars = [(g, a, v) for (g, a), v in chosen.items() if pom(g, a, v)[0] == 'aar']
    mvn_fetch([f'{g}:{a}:{v}' for g, a, v in aars], 'aar')
    folders = []
    for g, a, v in aars:
        folder = os.path.join(OUT, 'aars', f'{g}_{a}')
        if not os.path.exists(os.path.join(folder, 'AndroidManifest.xml')):
            shutil.rmtree(folder, ignore_errors=True)
            zipfile.ZipFile(path_of(g, a, v, 'aar')).extractall(folder)
        jar = path_of(g, a, v, 'jar')
        if not os.path.exists(jar):
            # classes.jar and the jars under libs/ (emoji2 keeps its flatbuffers there), as one jar
            libs = os.path.join(folder, 'libs')
            parts = [os.path.join(folder, 'classes.jar')] + \
                [os.path.join(libs, n) for n in sorted(os.listdir(libs) if os.path.isdir(libs) else [])]
            with zipfile.ZipFile(jar, 'w') as out:
                seen = set()
                for part in filter(os.path.exists, parts):
                    with zipfile.ZipFile(part) as z:
                        for e in z.infolist():
                            if e.filename not in seen:
                                seen.add(e.filename)
                                out.writestr(e, z.read(e))
            with open(os.path.join(os.path.dirname(jar), '_remote.repositories'), 'a') as f:
                f.write(f'{a}-{v}.jar>=\n')
        folders.append(folder)
    if libname:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>'
                       '</exclusions></dependency>\n' for (g, a), v in sorted(chosen.items())
                       if pom(g, a, v)[0] != 'pom')
        p = path_of('com.fastplayer.tv', libname, '1.0', 'pom')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f'<groupId>com.fastplayer.tv</groupId><artifactId>{libname}</artifactId><version>1.0</version>'
                    f'<packaging>pom</packaging><dependencies>\n{deps}</dependencies></project>\n')
    return folders


def rewrite_res(src, dst):
    """A copy of a library's res/ that aapt v1 with the Android 10 framework accepts."""
    macros = {}
    for dirpath, _, files in os.walk(src):
        for n in files:
            if n.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dirpath, n)).read()):
                    macros[m.group(1)] = m.group(2)
    for dirpath, _, files in os.walk(src):
        folder = os.path.basename(dirpath)
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        out = os.path.join(dst, os.path.relpath(dirpath, src))
        os.makedirs(out, exist_ok=True)
        for n in files:
            if not n.endswith('.xml'):
                shutil.copy(os.path.join(dirpath, n), out)
                continue
            s = open(os.path.join(dirpath, n), encoding='utf-8').read()
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if folder.startswith('values'):
                s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
                s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
                s = s.replace('name="android:lStar"', 'name="android_lStar"')
                if 'android_lStar' in s and '<attr name="android_lStar" format' not in s:
                    s = s.replace('<resources>', '<resources><attr name="android_lStar" format="float"/>', 1)
                s = s.replace('?android:attr/lStar', '?attr/android_lStar').replace('android:lStar=', 'app:android_lStar=')
            elif folder.startswith(('layout', 'menu', 'xml', 'drawable', 'color')):
                declared = set()
                def ids(m):
                    name = m.group(2)
                    if m.group(1) == '@+id/':
                        declared.add(name)
                        return m.group(0)
                    if name in declared:
                        return m.group(0)
                    declared.add(name)
                    return '@+id/' + name
                s = re.sub(r'(@\+id/|@id/)([\w.]+)', ids, s)
                if 'lStar' in s:
                    s = s.replace('android:lStar=', 'app:android_lStar=')
                    if 'xmlns:app=' not in s:
                        s = re.sub(r'(<\w+)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', s, 1)
            open(os.path.join(out, n), 'w', encoding='utf-8').write(s)


def main():
    os.makedirs(OUT, exist_ok=True)
    folders = install(resolve(ANDROID_LIBS), 'android-libs')
    install(resolve(TEST_LIBS), None)
    res_dirs, packages = [], []
    for folder in folders:
        res = os.path.join(folder, 'res')
        package = ET.parse(os.path.join(folder, 'AndroidManifest.xml')).getroot().get('package')
        if not os.path.isdir(res) or not os.listdir(res) or not package:
            continue
        fixed = folder + '-res'
        if not os.path.isdir(fixed):
            rewrite_res(res, fixed + '.tmp')
            os.rename(fixed + '.tmp', fixed)
        res_dirs += ['-S', fixed]
        packages.append(package)
    r = os.path.join(OUT, 'r')
    shutil.rmtree(r, ignore_errors=True)
    os.makedirs(r)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src', 'main', 'res'), *res_dirs,
           '--extra-packages', ':'.join(sorted(set(packages))),
           '-J', r, '-F', os.path.join(OUT, 'resources.ap_')]
    sys.exit(subprocess.run(cmd).returncode)


if __name__ == '__main__':
    main()
