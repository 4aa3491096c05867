#!/usr/bin/env python3
"""Android step of the Maven build; maven-antrun-plugin runs it in generate-sources, after
maven-dependency-plugin:copy-dependencies put the AARs in target/aar/main and target/aar/test.

1. Puts the classes of every AAR (classes.jar, libs/*.jar) into target/classes (main AARs) or
   target/test-classes (test-only AARs): Maven puts no AAR on a class path. AARs still built
   against android.support.* go through Jetifier first (build/Jetify.java).
2. Links src/main/res and the res/ of every main AAR with Debian's aapt (installed here if
   missing) against framework-res.apk (API 29). AAR resources are written for aapt2 and API 31+,
   so copies of them are rewritten for aapt first (see aapt1_compatible).
   -> target/generated-sources/r: R.java of the app package (all symbols) and of every AAR
      package (the symbols of its R.txt), with the ids of this link, as AGP does;
   -> target/resources.ap_: the linked resource table (Robolectric's binary resources).
3. Writes com/android/tools/test_config.properties into target/test-classes, which Robolectric
   reads from the test class path.

   The app's own modules (MODULES, comma-separated) get an R of the app's symbols, as for library modules.

Usage: android_res.py PROJECT_DIR [PACKAGE [MODULES]]   (PACKAGE if the manifest has no package="")
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile
from xml.dom import minidom

FW = '/usr/share/android-framework-res/framework-res.apk'
base = os.path.abspath(sys.argv[1])
modules = [m for m in (sys.argv[3] if len(sys.argv) > 3 else '').split(',') if m]
t = os.path.join(base, 'target')
work = os.path.join(t, 'aapt')
pkg_of = lambda xml: (re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', xml) or [None, None])[1]


def log(msg):
    print('android_res.py: ' + msg, flush=True)


def ensure_tools():
    missing = [p for p, ok in (('aapt', shutil.which('aapt')), ('android-framework-res', os.path.isfile(FW))) if not ok]
    if not missing:
        return
    if os.geteuid() != 0:
        sys.exit('android_res.py: please apt-get install ' + ' '.join(missing))
    env = dict(os.environ, DEBIAN_FRONTEND='noninteractive')
    log('apt-get install ' + ' '.join(missing))
    subprocess.run(['apt-get', 'update', '-qq'], check=True, env=env)
    subprocess.run(['apt-get', 'install', '-y', '-qq', *missing], check=True, env=env)


def prepare_manifest():
    """target/aapt/AndroidManifest.xml: package="" filled in, ${applicationId} replaced."""
    s = open(os.path.join(base, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    pkg = pkg_of(s) or (sys.argv[2] if len(sys.argv) > 2 else None)
    if not pkg:
        sys.exit('android_res.py: no package="" in the manifest and none given')
    if not pkg_of(s):
        s = re.sub(r'<manifest\b', '<manifest package="%s"' % pkg, s, count=1)
    s = s.replace('${applicationId}', pkg)
    for p in sorted(set(re.findall(r'\$\{\w+\}', s))):
        log('warning: manifest placeholder %s left as it is' % p)
    path = os.path.join(work, 'AndroidManifest.xml')
    open(path, 'w', encoding='utf-8').write(s)
    return path, pkg


def jetify(aars):
    """AARs still built against the support library go through Jetifier, as with
    android.enableJetifier=true. Returns the list with those AARs replaced by jetified copies."""
    def uses_support(aar):
        with zipfile.ZipFile(aar) as z:
            if 'classes.jar' not in z.namelist():
                return False
            with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as jz:
                return any(b'android/support/' in jz.read(n) for n in jz.namelist() if n.endswith('.class'))
    # androidx.core keeps a few classes in android.support.* (AIDL); AGP leaves androidx alone too
    old = [a for a in aars if not os.path.basename(a).startswith(('androidx.', 'com.google.android.material.'))
           and uses_support(a)]
    if not old:
        return aars
    cp = os.environ.get('JETIFIER_CP')
    if not cp:
        sys.exit('android_res.py: %s use android.support.*: run me from Maven (JETIFIER_CP)' % old)
    out = os.path.join(t, 'aar', 'jetified')
    os.makedirs(out, exist_ok=True)
    pairs = [(a, os.path.join(out, os.path.basename(a))) for a in old]
    subprocess.run(['java', '-cp', cp, os.path.join(base, 'build', 'Jetify.java')] + [f for p in pairs for f in p], check=True)
    log('jetified ' + ' '.join(os.path.basename(a) for a in old))
    return [dict(pairs).get(a, a) for a in aars]


def unpack_aars():
    """Returns the exploded main AARs as [(dir, package)]."""
    libs = []
    exploded = os.path.join(t, 'aar', 'exploded')
    shutil.rmtree(exploded, ignore_errors=True)
    for scope, dest in (('main', 'classes'), ('test', 'test-classes')):
        dest = os.path.join(t, dest)
        for aar in jetify(sorted(glob.glob(os.path.join(t, 'aar', scope, '*.aar')))):
            with zipfile.ZipFile(aar) as z:
                for j in z.namelist():
                    if j == 'classes.jar' or (j.startswith('libs/') and j.endswith('.jar')):
                        with zipfile.ZipFile(io.BytesIO(z.read(j))) as jz:
                            for e in jz.infolist():
                                n = e.filename
                                if not (e.is_dir() or n in ('META-INF/MANIFEST.MF', 'module-info.class')
                                        or n.startswith('META-INF/versions/')):
                                    jz.extract(e, dest)
                if scope == 'main':
                    d = os.path.join(exploded, os.path.basename(aar)[:-4])
                    z.extractall(d, [n for n in z.namelist() if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt')])
                    libs.append((d, pkg_of(z.read('AndroidManifest.xml').decode('utf-8'))))
    return libs


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)[ \t]*\n?', re.S)
STRING = re.compile(r'<string\b([^>]*)>(.*?)</string>', re.S)
NON_POSITIONAL = re.compile(r'%(?!%)(?!\d+\$)[-#+ 0,(]*\d*(?:\.\d+)?[a-zA-Z]')


def dedupe_attrs(m):
    seen = set()
    def keep_first(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return m.group(1) + ATTR.sub(keep_first, m.group(2)) + m.group(3)


def not_formatted(m):
    if 'formatted=' in m.group(1) or len(NON_POSITIONAL.findall(m.group(2).replace('%%', ''))) < 2:
        return m.group(0)
    return '<string%s formatted="false">%s</string>' % (m.group(1), m.group(2))


def extract_inline_xml(f):
    """<aapt:attr name="X"><child/></aapt:attr> (aapt2 only) -> file <name>__aapt_N.xml and X="@type/...",
    which is what aapt2 does."""
    dom = minidom.parse(f)
    root, qdir = dom.documentElement, os.path.dirname(f)
    typ, stem = os.path.basename(qdir).split('-')[0], os.path.basename(f)[:-4]
    for i, a in enumerate(reversed(dom.getElementsByTagName('aapt:attr'))):   # innermost first
        child = next(c for c in a.childNodes if c.nodeType == c.ELEMENT_NODE)
        for k, v in root.attributes.items():
            if k.startswith('xmlns:') and k != 'xmlns:aapt' and not child.hasAttribute(k):
                child.setAttribute(k, v)
        name = '%s__aapt_%d' % (stem, i)
        open(os.path.join(qdir, name + '.xml'), 'w', encoding='utf-8').write(child.toxml())
        a.parentNode.setAttribute(a.getAttribute('name'), '@%s/%s' % (typ, name))
        a.parentNode.removeChild(a)
    if root.hasAttribute('xmlns:aapt'):
        root.removeAttribute('xmlns:aapt')
    open(f, 'w', encoding='utf-8').write(dom.toxml())


def aapt1_compatible(res_dirs):
    """Rewrites, in place, aapt2-era / API 31+ resources into what aapt 10 (API 29) accepts."""
    xml_files, macros = [], {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            macros.update((k, v.strip()) for k, v in MACRO.findall(s))
            xml_files.append(f)
    def expand(v, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v) if depth < 10 else v
    for f in xml_files:
        if 'aapt:attr' in open(f, encoding='utf-8').read():
            extract_inline_xml(f)
        s0 = s = open(f, encoding='utf-8').read()
        values = os.path.basename(os.path.dirname(f)).split('-')[0] == 'values'
        s = MACRO.sub('', s)                                                            # <macro>
        s = re.sub(r'@macro/[\w.]+', lambda m: expand(m.group(0)), s)
        if values:
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)     # <id/>
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',            # fraction dimen
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<attr\s[^>]*name="android:[^>]*>',                              # no format= on android: attrs
                       lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
            s = STYLEABLE.sub(dedupe_attrs, s)                                           # duplicate attrs in a styleable
            s = STRING.sub(not_formatted, s)                                             # several %s: formatted="false"
        else:
            s = s.replace('"@id/', '"@+id/')                                             # forward @id references
        # framework-res.apk is API 29: drop the API 31 attr android:lStar (androidx.core >= 1.7,
        # material), give the API 31 system palette colors (material's -v31 dynamic colors) a fixed value
        s = re.sub(r'[ \t]*<attr name="android:lStar"\s*/>[ \t]*\n?', '', s)
        s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
        s = re.sub(r'@android:color/system_[a-z0-9_]+', '#FF808080', s)
        if s != s0:
            open(f, 'w', encoding='utf-8').write(s)


def run_aapt(manifest, app_pkg, libs):
    app_res = os.path.join(work, 'res')
    shutil.rmtree(app_res, ignore_errors=True)
    if os.path.isdir(os.path.join(base, 'src/main/res')):
        shutil.copytree(os.path.join(base, 'src/main/res'), app_res)
    else:
        os.makedirs(app_res)
    # aapt takes a resource from the first -S that has it: the app first, then the libraries,
    # material and appcompat ahead of the libraries they override.
    rank = lambda d: (0 if '.material.' in d else 1 if '.appcompat.' in d else 2, d)
    res_dirs = [app_res] + [os.path.join(d, 'res') for d, _ in sorted(libs, key=lambda l: rank(l[0]))
                            if os.path.isdir(os.path.join(d, 'res'))]
    aapt1_compatible(res_dirs)
    r_out = os.path.join(work, 'r')
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FW, '-J', r_out, '-F', os.path.join(t, 'resources.ap_')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)

    app_r = open(os.path.join(r_out, *app_pkg.split('.'), 'R.java'), encoding='utf-8').read()
    symbols = {}                                   # (class, name) -> (java type, value)
    for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
        body = re.sub(r'/\*.*?\*/', '', body, flags=re.S)
        for typ, name, val in re.findall(r'public static final (int(?:\[\])?) (\w+)\s*=\s*(.*?);', body, re.S):
            symbols[(cls, name)] = (typ, ' '.join(val.split()))
    # androidx.core reads R.styleable.ColorStateListItem_android_lStar on API >= 31; that attr was
    # dropped above, so it reads the library's own lStar attr instead.
    if ('styleable', 'ColorStateListItem_lStar') in symbols:
        symbols.setdefault(('styleable', 'ColorStateListItem_android_lStar'), symbols[('styleable', 'ColorStateListItem_lStar')])
    gen = os.path.join(t, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    def write_r(pkg, keys):
        by_cls = {}
        for cls, name in keys:
            by_cls.setdefault(cls, []).append(name)
        out = ['package %s;\n\npublic final class R {' % pkg]
        for cls in sorted(by_cls):
            out.append('  public static final class %s {' % cls)
            out += ['    public static final %s %s = %s;' % (symbols[(cls, n)][0], n, symbols[(cls, n)][1]) for n in by_cls[cls]]
            out.append('  }')
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(out) + '\n}\n')
    write_r(app_pkg, [k for k in symbols if k != ('styleable', 'ColorStateListItem_android_lStar')])
    for pkg in modules:                            # the app's own modules: the same symbols under their names
        write_r(pkg, [k for k in symbols if k != ('styleable', 'ColorStateListItem_android_lStar')])
    missing, written = set(), set()
    for d, pkg in libs:
        if pkg == app_pkg or pkg in written or pkg in modules:
            continue
        rtxt = os.path.join(d, 'R.txt')
        if os.path.isfile(rtxt):
            keys = [tuple(l.split()[1:3]) for l in open(rtxt, encoding='utf-8') if l.strip()]
        else:
            keys = list(symbols) if os.path.isdir(os.path.join(d, 'res')) else []
        missing |= {k for k in keys if k not in symbols}
        keys = [k for k in dict.fromkeys(keys) if k in symbols]
        if keys:
            write_r(pkg, keys)
            written.add(pkg)
    if missing:
        log('%d R.txt symbols left out, no such resource (libraries built against older dependencies): %s'
            % (len(missing), ' '.join('%s.%s' % k for k in sorted(missing)[:12])))
    return sorted(written)


def robolectric_config(manifest, app_pkg):
    d = os.path.join(t, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    props = {'android_merged_manifest': manifest, 'android_resource_apk': os.path.join(t, 'resources.ap_'),
             'android_custom_package': app_pkg}
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        props['android_merged_assets'] = assets
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.writelines('%s=%s\n' % kv for kv in props.items())


os.makedirs(work, exist_ok=True)
ensure_tools()
manifest, app_pkg = prepare_manifest()
libs = unpack_aars()
lib_pkgs = run_aapt(manifest, app_pkg, libs)
robolectric_config(manifest, app_pkg)
log('R.java for %s and %d AAR packages; %s' % (app_pkg, len(lib_pkgs), os.path.join(t, 'resources.ap_')))
