#!/usr/bin/env python3
"""The staged build: finds which files of src/main/java compile now and writes the rest into
pom.xml's compiler excludes, between <!--STAGED--> and <!--/STAGED-->. Files listed between
<!--OTHER-VERSIONS--> and <!--/OTHER-VERSIONS--> stay out for good (README) and are not tried.

  python3 build/stage.py            rewrite the staged list in pom.xml
  python3 build/stage.py --check P  print, without writing, the errors of the files under path P
  python3 build/stage.py --test T   compile what compiles now, then run the JUnit test classes T
                                    (names, e.g. com.telronix.android.utils.ApiBuilderNewTest)
Builds in ../stage-build (or STAGE_DIR), so it doesn't touch target/.
"""
import os, re, shutil, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
build = os.environ.get('STAGE_DIR', os.path.join(tempfile.gettempdir(), 'stage-build-' + str(os.getuid())))


def block(pom, name):
    m = re.search(r'<!--%s-->(.*?)<!--/%s-->' % (name, name), pom, re.S)
    return [x.replace('?', '$') for x in re.findall(r'<exclude>([^<]+)</exclude>', m.group(1))] if m else []


def prepare():
    subprocess.run(['mvn', '-q', '-o', 'generate-sources', '-Dbuild.dir=' + build], check=True)
    cp = os.path.join(build, 'cp.txt')
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dbuild.dir=' + build,
                    '-Dmdep.outputFile=' + cp, '-Dmdep.includeScope=compile'], check=True,
                   stdout=subprocess.DEVNULL)
    return open(cp).read().strip() + ':' + os.path.join(build, 'classes')


def sources(skip):
    out = []
    for top in ['src/main/java', 'stubs/java', os.path.join(build, 'generated-sources/r')]:
        for d, _, fs in os.walk(top):
            for f in fs:
                if f.endswith('.java'):
                    p = os.path.join(d, f)
                    rel = os.path.relpath(p, top) if top == 'src/main/java' else None
                    if rel is None or rel not in skip:
                        out.append(p)
    return out


def compile_errors(files, cp, out=None):
    out = out or os.path.join(build, 'stage-classes')
    os.makedirs(out, exist_ok=True)
    args = os.path.join(build, 'stage-args.txt')
    with open(args, 'w') as f:
        f.write('\n'.join(files))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                        '-source', '17', '-target', '17', '-cp', cp, '-d', out, '@' + args],
                       capture_output=True, text=True)
    errs = {}
    last = None
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):(\d+): error: (.*)$', line)
        if m:
            last = errs.setdefault(m.group(1), [])
            last.append(m.group(2) + ': ' + m.group(3))
        elif last is not None and re.match(r'^\s+symbol:', line):
            last[-1] += ' [' + line.strip() + ']'
    return errs, r.stderr


def test_sources():
    files = []
    for top in ['src/test/java', 'stubs/backend/java']:
        for d, _, fs in os.walk(top):
            files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return files


def stage_tests(cp):
    """Test files that don't compile against what compiles now (they wait on excluded classes)."""
    tcp = os.path.join(build, 'test-cp.txt')
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dbuild.dir=' + build,
                    '-Dmdep.outputFile=' + tcp, '-Dmdep.includeScope=test'], check=True,
                   stdout=subprocess.DEVNULL)
    full = ':'.join([os.path.join(build, 'stage-classes'), open(tcp).read().strip(), os.path.join(build, 'classes')])
    shutil.rmtree(os.path.join(build, 'stage-test-classes'), ignore_errors=True)
    out = set()
    while True:
        files = [f for f in test_sources() if os.path.relpath(f, 'src/test/java') not in out]
        errs, _ = compile_errors(files, full, os.path.join(build, 'stage-test-classes'))
        if not errs:
            return out
        for f in errs:
            if not f.startswith('src/test/java/'):
                print('error outside src/test/java:', f, errs[f][:3])
                sys.exit(1)
            out.add(os.path.relpath(f, 'src/test/java'))


def run_tests(cp, names):
    """Runs the named test classes; test files that don't compile now are left out (and named)."""
    out = stage_tests(cp)
    for f in sorted(out):
        print('test file left out (does not compile now):', f)
    tests = os.path.join(build, 'stage-test-classes')
    tcp = os.path.join(build, 'test-cp.txt')
    full = ':'.join([tests, os.path.join(build, 'stage-classes'), open(tcp).read().strip(),
                     os.path.join(build, 'classes'), os.path.join(build, 'test-classes')])
    for d, _, fs in os.walk('src/test/resources'):
        for f in fs:
            dst = os.path.join(tests, os.path.relpath(os.path.join(d, f), 'src/test/resources'))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with open(os.path.join(d, f), 'rb') as a, open(dst, 'wb') as b:
                b.write(a.read())
    backend = ['-Djavax.net.ssl.trustStore=stubs/backend/backend.p12', '-Djavax.net.ssl.trustStoreType=PKCS12',
               '-Djavax.net.ssl.trustStorePassword=backend', '-Doss.endpoint=https://127.0.0.1:8001/capi/oss']
    sys.exit(subprocess.run(['java', '-Drobolectric.usePreinstrumentedJars=false', '-Xmx4g'] + backend + ['-cp', full,
                             'org.junit.runner.JUnitCore'] + names).returncode)


def main():
    pom = open('pom.xml').read()
    others = set(block(pom, 'OTHER-VERSIONS'))
    cp = prepare()
    if len(sys.argv) > 2 and sys.argv[1] == '--check':
        errs, text = compile_errors(sources(others), cp)
        for f in sorted(errs):
            if any(p in f for p in sys.argv[2:]):
                for e in errs[f]:
                    print(f + ':' + e)
        return
    test = len(sys.argv) > 2 and sys.argv[1] == '--test'
    staged = set()
    while True:
        errs, text = compile_errors(sources(others | staged), cp)
        if not errs:
            break
        bad = set()
        for f in errs:
            if f.startswith('src/main/java/'):
                bad.add(os.path.relpath(f, 'src/main/java'))
            else:
                print('error outside src/main/java:', f, errs[f][:3])
                sys.exit(1)
        staged |= bad
        print('excluded', len(bad), 'more;', len(staged), 'in all', file=sys.stderr)
    if test:
        run_tests(cp, sys.argv[2:])
        return
    tests_out = stage_tests(cp)
    lines = ''.join('\n                        <exclude>%s</exclude>' % f.replace('$', '?') for f in sorted(staged))
    pom = open('pom.xml').read()
    pom = re.sub(r'<!--STAGED-->.*?<!--/STAGED-->',
                 '<!--STAGED-->' + lines + '\n                        <!--/STAGED-->', pom, flags=re.S)
    tlines = ''.join('\n                        <testExclude>%s</testExclude>' % f.replace('$', '?') for f in sorted(tests_out))
    pom = re.sub(r'<!--STAGED-TESTS-->.*?<!--/STAGED-TESTS-->',
                 '<!--STAGED-TESTS-->' + tlines + '\n                        <!--/STAGED-TESTS-->', pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    total = len(sources(others))
    print('compiles: %d files; staged out: %d; other versions out: %d' % (total - len(staged), len(staged), len(others)))


main()
